/*
 * Tab click handler that shows page 1, the finished downloads, and gives that fragment the
 * activity's edit mode once its view exists.
 */
package com.drabedex.android.songsfifty;

import android.view.View;

//第二页面（已经下载）
class MyDownSecondTabListener implements View.OnClickListener {

	final MyDownActivity activity;

	MyDownSecondTabListener(MyDownActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.pager.setCurrentItem(1);
		if (activity.downloadedFragment.getView() != null) {
			activity.downloadedFragment.setEditMode(activity.editMode);
		}
	}

}
