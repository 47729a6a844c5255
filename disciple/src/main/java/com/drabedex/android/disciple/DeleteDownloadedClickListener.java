/*
 * Routes the delete button by tab: on tab 0 it deletes the selected downloading items, on any
 * other tab the selected downloaded ones.
 */
package com.drabedex.android.disciple;

import android.view.View;

class DeleteDownloadedClickListener implements View.OnClickListener {
	final MyDownActivity activity;
	DeleteDownloadedClickListener(MyDownActivity myDownActivity) {
		activity = myDownActivity;
	}
	public void onClick(View view) {
		if (activity.currentTab == 0) {
			activity.deleteSelectedDownloading();
		}else{
			activity.deleteSelectedDownloaded();
		}
	}
}
