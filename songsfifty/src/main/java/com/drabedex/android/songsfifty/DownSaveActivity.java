/*
 * Lists the storage locations passed in the "savelist" intent extra so the user can pick where
 * downloads are saved. onCreate sets the layout, then finds the views, fills the list and attaches
 * listeners, in that order because each step uses fields set by the one before. Item taps and the
 * back button are handled by separate listener classes that are given this activity.
 */
package com.drabedex.android.songsfifty;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drabedex.android.songsfifty.adapter.DownSaveAdapter;
import com.drabedex.android.songsfifty.domain.DownListEntity;
import com.drabedex.android.songsfifty.domain.DownSave;

import java.util.ArrayList;
import java.util.List;

public class DownSaveActivity extends BaseActivity {
	Context context;
	ImageView backButton;
	TextView titleView;
	ListView listView;
	DownListEntity listEntity;
	List<DownSave> saveList;
	DownSaveAdapter adapter;

	@Override
	protected void initViews() {
		titleView = (TextView) findViewById(R.id.titlebar_text);
		backButton = (ImageView) findViewById(R.id.titlebar_backbutton);
		listView = (ListView) findViewById(R.id.listview);
	}

	@Override
	protected void initData() {
		// The extra must be present, because its list is read below without a null check.
		listEntity = (DownListEntity) this.getIntent().getSerializableExtra(
				"savelist");
		backButton.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("下载存储位置");

		// A separate list is filled from the entity's entries and handed to the adapter as its
		// backing data.
		saveList = new ArrayList<DownSave>();
		saveList.clear();
		saveList.addAll(listEntity.getSavelist());
		// context was assigned in onCreate before initData runs, so the adapter receives this
		// activity.
		adapter = new DownSaveAdapter(context, saveList);
		listView.setAdapter(adapter);
	}

	@Override
	protected void initListeners() {
		backButton.setOnClickListener(new DownSaveCloseListener(this));
		listView.setOnItemClickListener(new DownSaveItemClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_down_save);
		context = this;
		initViews();
		initData();
		initListeners();
	}
}
