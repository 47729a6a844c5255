/*
 * Closes the recently played screen by finishing its activity whenever the attached view is
 * clicked.
 */
package com.drabedex.android.disciple;

import android.view.View;

class RecentBackClickListener implements android.view.View.OnClickListener {
	final RecentlyPlayActivity activity;
	RecentBackClickListener(RecentlyPlayActivity recentlyPlayActivity) {
		activity = recentlyPlayActivity;
	}
	public void onClick(View view) {
		activity.finish();
	}
}
