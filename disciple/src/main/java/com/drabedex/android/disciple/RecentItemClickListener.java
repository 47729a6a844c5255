/*
 * Accepts item clicks on the recently played list and ignores them, because onItemClick has an
 * empty body.
 */
package com.drabedex.android.disciple;

import android.view.View;
import android.widget.AdapterView;

class RecentItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final RecentlyPlayActivity activity;
	RecentItemClickListener(RecentlyPlayActivity recentlyPlayActivity) {
		activity = recentlyPlayActivity;
	}
	public void onItemClick(AdapterView parent, View view, int position, long id) {
	}
}
