/*
 * Toggle for the image mode setting: each click flips the 3G flag in SongUtil and redraws the
 * switch to match.
 */
package com.drabedex.android.songsfifty;

import android.view.View;

import com.drabedex.android.songsfifty.common.SongUtil;

//有图模式设置
class MoreImageToggleListener implements View.OnClickListener {

	final MoreActivity activity;

	MoreImageToggleListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// If the flag is set, show the off image and clear it; if unset, show on and set it.
		if (SongUtil.is3GEnabled(activity.context)) {
			activity.toggle1Image.setImageResource(R.drawable.toggle_bg_off);
			SongUtil.clear3GFlag(activity.context);
		} else {
			activity.toggle1Image.setImageResource(R.drawable.toggle_bg_on);
			SongUtil.enable3GFlag(activity.context);
		}
	}

}
