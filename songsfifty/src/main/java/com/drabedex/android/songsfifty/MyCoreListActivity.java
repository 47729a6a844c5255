/*
 * Shows a points screen: a titled list filled through FileAdapter with twenty identical
 * placeholder rows, plus a back button that closes the activity. onCreate sets the layout and
 * context, then finds the views, fills the data and attaches listeners. The order matters because
 * each step uses what the previous one set up.
 */
package com.drabedex.android.songsfifty;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drabedex.android.songsfifty.adapter.FileAdapter;
import com.drabedex.android.songsfifty.domain.FileModel;

import java.util.ArrayList;
import java.util.List;

public class MyCoreListActivity extends BaseActivity implements
		OnClickListener {

	Context context;

	ImageView backButton;
	TextView titleView;
	ListView listView;

	FileAdapter adapter;
	List<FileModel> items;

	@Override
	protected void initViews() {
		backButton = (ImageView) findViewById(R.id.backup);
		titleView = (TextView) findViewById(R.id.titleview);
		listView = (ListView) findViewById(R.id.listview);
	}

	@Override
	protected void initData() {
		backButton.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("我的积分");
		items = new ArrayList<FileModel>();

		// All twenty rows carry the same fixed name, amount and time.
		for (int i = 0; i < 20; i++) {
			FileModel model = new FileModel();
			model.setName("签到");
			model.setCatName("+10");
			model.setUpdateTime("2016-05-12 12:15:14");
			items.add(model);
		}
		adapter = new FileAdapter(context, items);
		listView.setAdapter(adapter);
	}

	@Override
	protected void initListeners() {
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Only the back button gets this listener, so no other id is handled.
		if (R.id.backup == id) {
			this.finish();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_mycore);
		// Assigned before initData, which passes context to the adapter.
		context = this;
		initViews();
		initData();
		initListeners();
	}
}
