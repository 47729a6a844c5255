/*
 * Click handler that flips SongUtil's list download setting and changes the toggle2Image switch
 * picture to show the new state.
 */
package com.drabedex.android.songsfifty;

import android.view.View;

import com.drabedex.android.songsfifty.common.SongUtil;

class MoreNotifyToggleListener implements View.OnClickListener {

	final MoreActivity activity;

	MoreNotifyToggleListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// If enabled now, show off and disable; if disabled, show on and enable, so each click
		// inverts the setting.
		if (SongUtil.isListDownloadEnabled(activity.context)) {
			activity.toggle2Image.setImageResource(R.drawable.toggle_bg_off);
			SongUtil.disableListDownload(activity.context);
		} else {
			activity.toggle2Image.setImageResource(R.drawable.toggle_bg_on);
			SongUtil.enableListDownload(activity.context);
		}
	}

}
