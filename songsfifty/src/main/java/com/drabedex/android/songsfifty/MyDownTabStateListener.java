/*
 * Page change listener for the download pager: it records the selected page in currentTab and
 * restyles the two tab labels and indicators to match.
 */
package com.drabedex.android.songsfifty;

import android.view.View;

import com.drabedex.android.songsfifty.adapter.PageChangeListener;

//状态
class MyDownTabStateListener extends PageChangeListener {

	final MyDownActivity activity;

	MyDownTabStateListener(MyDownActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentTab = position;
		// Only positions 0 and 1 are handled; any other value still updates currentTab but changes
		// no styling.
		switch (position) {

			case 0:
				activity.downloadingText.setTextColor(activity.context.getResources()
						.getColor(R.color.title_text));
				activity.downloadedText.setTextColor(activity.context.getResources().getColor(
						R.color.content_text));
				activity.downloadingIndicator.setVisibility(View.VISIBLE);
				activity.downloadedIndicator.setVisibility(View.GONE);
				break;
			case 1:
				activity.downloadingText.setTextColor(activity.context.getResources().getColor(
						R.color.content_text));
				activity.downloadedText.setTextColor(activity.context.getResources()
						.getColor(R.color.title_text));
				activity.downloadingIndicator.setVisibility(View.GONE);
				activity.downloadedIndicator.setVisibility(View.VISIBLE);
				// Edit mode is passed only once the fragment has a view, as the second tab's click
				// handler also does.
				if (activity.downloadedFragment.getView() != null) {
					activity.downloadedFragment.setEditMode(activity.editMode);
				}
				break;
		}
	}

}
