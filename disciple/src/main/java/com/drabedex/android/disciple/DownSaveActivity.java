/*
 * Lists download storage locations. The list arrives as a serialized entity in the "savelist"
 * intent extra, and setupContent copies its entries into a new list that the adapter shows. The
 * back icon and row clicks go to separate listener classes that receive this activity.
 */
package com.drabedex.android.disciple;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drabedex.android.disciple.adapter.DownSaveAdapter;
import com.drabedex.android.disciple.domain.DownListEntity;
import com.drabedex.android.disciple.domain.DownSave;

import java.util.ArrayList;
import java.util.List;

public class DownSaveActivity extends BaseActivity {
	ListView listView;
	TextView titleView;
	Context context;
	DownSaveAdapter adapter;

	ImageView backButton;
	List<DownSave> saveList;
	DownListEntity listEntity;
	@Override
	protected void initViews() {
		titleView=(TextView)findViewById(R.id.page_title);
		backButton=(ImageView)this.findViewById(R.id.page_back);
		listView=(ListView)this.findViewById(R.id.save_listview);
	}
	@Override
	protected void setupContent() {
		// The caller must supply this extra with a non-null save list; otherwise the addAll below
		// throws.
		listEntity=(DownListEntity)this.getIntent().getSerializableExtra("savelist");
		backButton.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("下载存储位置");
		
		saveList=new ArrayList<DownSave>();
		saveList.clear();
		saveList.addAll(listEntity.getSavelist());
		adapter=new DownSaveAdapter(context, saveList);
		listView.setAdapter(adapter);
		
	}
	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(new DownSaveCloseListener(this));
		listView.setOnItemClickListener(new DownSaveItemClickListener(this));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_downsavelist);
		// Set before setupContent, which hands it to the adapter.
		context=this;
		initViews();
		// The order matters: setupContent and bindListeners use the views that initViews looks up.
		setupContent();
		bindListeners();
	}
}
