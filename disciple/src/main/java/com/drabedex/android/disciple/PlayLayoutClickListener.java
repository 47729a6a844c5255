/*
 * Passes the activity's fileModels and context to DownloadUtils.playVideo, with 0 as the last
 * argument, whenever the play area is clicked.
 */
package com.drabedex.android.disciple;

import android.view.View;

import com.drabedex.android.disciple.common.DownloadUtils;

class PlayLayoutClickListener implements android.view.View.OnClickListener {
	final SongSingleListActivity activity;
	PlayLayoutClickListener(SongSingleListActivity songSingleListActivity) {
		activity = songSingleListActivity;
	}
	public void onClick(View view) {
		DownloadUtils.playVideo(activity.fileModels,activity.context, 0);
	}

}
