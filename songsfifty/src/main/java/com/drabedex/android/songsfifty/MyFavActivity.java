/*
 * Favorites screen: it loads the favorite files through SongUtil and shows them in a ListView
 * using a FileModelAdapter. onCreate stores the context and then runs view lookup, data loading
 * and listener setup in that order. showFavorites is public and rebuilds both the item list and
 * the adapter, so calling it again refreshes the screen.
 */
package com.drabedex.android.songsfifty;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drabedex.android.songsfifty.adapter.FileModelAdapter;
import com.drabedex.android.songsfifty.common.SongUtil;
import com.drabedex.android.songsfifty.domain.FileModel;

import java.util.ArrayList;
import java.util.List;

public class MyFavActivity extends BaseActivity {

	Context context;

	ImageView backButton;
	ImageView clearButton;
	TextView titleView;
	ListView listView;

	FileModelAdapter adapter;
	List<FileModel> items;
	{
		// One shared list that loadFavorites refills, so repeated loads replace the items instead
		// of adding to them.
		items = new ArrayList<FileModel>();
	}

	@Override
	protected void initViews() {
		titleView = (TextView) findViewById(R.id.titleview);
		backButton = (ImageView) findViewById(R.id.backup);
		clearButton = (ImageView) findViewById(R.id.clearup);
		listView = (ListView) findViewById(R.id.listview);
	}

	@Override
	protected void initData() {
		backButton.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("我的收藏");
		showFavorites();

	}

	@Override
	protected void initListeners() {
		backButton.setOnClickListener(new CloseFavClickListener(this));
		clearButton.setOnClickListener(new ClearFavClickListener(this));
	}

	public void showFavorites() {
		loadFavorites();
		// A new adapter on each call picks up the freshly loaded items.
		adapter = new FileModelAdapter(context, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new FavItemClickListener(this));
	}

	void loadFavorites() {
		items.clear();
		// size() is called on the result with no null check.
		List<FileModel> list = SongUtil.getFavoriteFiles(context);
		FileModel model;
		for (int i = 0; i < list.size(); i++) {
			model = list.get(i);
			// A model's progress is set to 100 only when SongUtil reports it finished. Otherwise
			// its stored progress is kept.
			if (SongUtil.isModelFinished(context, model)) {
				model.setProgress(100);
			}
			items.add(model);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_myfav);
		context = this;
		initViews();// 初始化显示组件
		initData();// 初始化数据信息
		initListeners();// 初始化各个按钮的监听事件
	}

	@Override
	public void onStart() {
		super.onStart();
	}

}
