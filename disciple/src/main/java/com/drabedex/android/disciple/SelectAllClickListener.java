/*
 * Toggles the download screen's edit mode: it flips the editing flag, shows or hides the
 * downloading tab, swaps the button image, and selects or clears both lists.
 */
package com.drabedex.android.disciple;

import android.view.View;

class SelectAllClickListener implements View.OnClickListener {
	final MyDownActivity activity;
	SelectAllClickListener(MyDownActivity myDownActivity) {
		activity = myDownActivity;
	}
	public void onClick(View view) {
		// Entering edit mode selects every item in both lists; leaving it clears the selections.
		if (!activity.editing) {
			activity.editing = true;
			activity.downloadingTab.setVisibility(View.VISIBLE);
			activity.selectAllButton.setImageResource(
					R.drawable.bt_del_all);
			activity.selectAllDownloading(true);
			activity.selectAllDownloaded(true);
		} 
		else {
			activity.editing = false;
			activity.downloadingTab.setVisibility(View.GONE);
			activity.selectAllButton.setImageResource(
					R.drawable.bt_edit);
			activity.selectAllDownloading(false);
			activity.selectAllDownloaded(false);
		}
	}
}
