/*
 * Screen titled "My points" that lists twenty identical sample rows. onCreate sets the layout,
 * then calls initViews, setupContent and bindListeners in that order, because the later two use
 * views found by initViews. The back button finishes the activity.
 */
package com.drabedex.android.disciple;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drabedex.android.disciple.adapter.FileUpdateAdapter;
import com.drabedex.android.disciple.domain.FileModel;

import java.util.ArrayList;
import java.util.List;

public class MyCoreListActivity extends BaseActivity implements View.OnClickListener {

	Context context;

	FileUpdateAdapter adapter;

	List<FileModel> items;

	ListView listView;

	ImageView backButton;

	TextView titleView;

	@Override
	protected void initViews() {
		backButton = (ImageView) findViewById(R.id.backButton);
		titleView = (TextView) findViewById(R.id.titleView);
		listView = (ListView) findViewById(R.id.articleList);
	}

	@Override
	protected void setupContent() {
		backButton.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("我的积分");
		// Each row is a sign-in entry worth "+10" with a fixed timestamp, passed to
		// FileUpdateAdapter.
		items = new ArrayList<FileModel>();
		for (int i = 0; i < 20; i++) {
			FileModel model = new FileModel();
			model.setName("签到");
			model.setCatName("+10");
			model.setUpdateTime("2016-05-12 12:15:14");
			items.add(model);
		}
		adapter = new FileUpdateAdapter(context, items);
		listView.setAdapter(adapter);
	}

	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.my_articlelist);
		// Must be set before setupContent, which passes context to the adapter; otherwise the
		// adapter gets null.
		context = this;
		initViews();
		setupContent();
		bindListeners();
	}

	@Override
	public void onClick(View v) {
		// Only the back button has a listener, so other ids fall through and do nothing.
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;

		}
	}
}
