/*
 * Click handler that switches the activity's pager to page 1 and passes the activity's editing
 * flag to the downloaded fragment.
 */
package com.drabedex.android.disciple;

import android.view.View;

class DownloadTabClickListener implements View.OnClickListener {

	final MyDownActivity activity;

	DownloadTabClickListener(MyDownActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.viewPager.setCurrentItem(1);
		// The editing flag is only passed once the fragment has an adapter.
		if (activity.downloadedFragment.getAdapter() != null) {
			activity.downloadedFragment.setEditing(activity.editing);
		}
	}
}
