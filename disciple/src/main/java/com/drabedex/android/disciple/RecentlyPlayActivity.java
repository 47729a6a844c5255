/*
 * Recently played screen that loads recent files through DownloadUtils into a list shown by
 * FileListAdapter. It reuses the favorites layout and its view ids, and item taps go to
 * RecentItemClickListener. onCreate sets the context before setupContent because both the load and
 * the adapter use it.
 */
package com.drabedex.android.disciple;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drabedex.android.disciple.adapter.FileListAdapter;
import com.drabedex.android.disciple.common.DownloadUtils;
import com.drabedex.android.disciple.domain.FileModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近播放
 */
public class RecentlyPlayActivity extends BaseActivity {

	Context context;

	FileListAdapter adapter;

	/**
	 * Handed to the adapter as is; loadRecent refills this same list object.
	 */
	List<FileModel> recentSongs = new ArrayList<FileModel>();

	ListView listView;

	ImageView backButton;

	TextView titleView;

	ImageView homeButton;

	@Override
	protected void initViews() {
		titleView = (TextView) findViewById(R.id.titleView);
		backButton = (ImageView) findViewById(R.id.backButton);
		homeButton = (ImageView) findViewById(R.id.homeButton);
		listView = (ListView) findViewById(R.id.articleList);
	}

	@Override
	protected void setupContent() {
		backButton.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);

		titleView.setText("最近播放");
		setupList();
	}

	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(new RecentBackClickListener(this));
		homeButton.setOnClickListener(new RecentHomeClickListener(this));
	}

	/**
	 * Each call reloads the recent files and installs a new adapter and item listener on the list.
	 */
	public void setupList() {
		loadRecent();
		adapter = new FileListAdapter(context, recentSongs);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new RecentItemClickListener(this));
	}

	void loadRecent() {
		// Cleared first so a reload does not append duplicates. Files that DownloadUtils reports
		// as fully downloaded are then forced to progress 100.
		recentSongs.clear();
		List<FileModel> files = DownloadUtils.getRecentlyPlayedFiles(context);
		for (FileModel model : files) {
			if (DownloadUtils.isDownloadComplete(context, model)) {
				model.setProgress(100);
			}
			recentSongs.add(model);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.my_favorites);
		context = this;
		initViews();
		setupContent();
		bindListeners();
	}

	@Override
	public void onStart() {
		super.onStart();
	}
}
