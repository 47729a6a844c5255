package com.drabedex.android.disciple;

import android.view.View;
import android.widget.AdapterView;

class RecentItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final RecentlyPlayActivity activity;
	RecentItemClickListener(RecentlyPlayActivity recentlyplayactivity) {
		activity = recentlyplayactivity;
	}
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
	}
}
