package com.drabedex.android.disciple;

import android.view.View;

class RecentBackClickListener implements android.view.View.OnClickListener {
	final RecentlyPlayActivity activity;
	RecentBackClickListener(RecentlyPlayActivity recentlyplayactivity) {
		activity = recentlyplayactivity;
	}
	public void onClick(View view) {
		activity.finish();
	}
}
