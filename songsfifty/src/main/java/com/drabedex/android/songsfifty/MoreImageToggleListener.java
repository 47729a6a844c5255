package com.drabedex.android.songsfifty;

import android.view.View;

import com.drabedex.android.songsfifty.common.Tools;

//有图模式设置
class MoreImageToggleListener implements View.OnClickListener {

	final MoreActivity activity;

	MoreImageToggleListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		if (Tools.isImageModeOn(activity.context)) {
			activity.toggle1Image.setImageResource(R.drawable.toggle_bg_off);
			Tools.setImageModeOff(activity.context);
		} else {
			activity.toggle1Image.setImageResource(R.drawable.toggle_bg_on);
			Tools.setImageModeOn(activity.context);
		}
	}

}
