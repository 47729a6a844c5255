/*
 * Resumes downloads only on the first click: reloadPending is set before the size check, so later
 * clicks do nothing, even if songs was empty the first time.
 */
package com.drabedex.android.disciple;

import android.view.View;

class DownloadLayoutClickListener implements android.view.View.OnClickListener {
	final SongSingleListActivity activity;
	DownloadLayoutClickListener(SongSingleListActivity songSingleListActivity) {
		activity = songSingleListActivity;
	}
	public void onClick(View view) {
		if (!activity.reloadPending) {
			activity.reloadPending = true;
			if (activity.songs.size() > 0) {
				activity.resumeDownloads();
			}
		}
	}

}
