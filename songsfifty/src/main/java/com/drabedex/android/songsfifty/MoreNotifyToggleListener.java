package com.drabedex.android.songsfifty;

import android.view.View;

import com.drabedex.android.songsfifty.common.Tools;

class MoreNotifyToggleListener implements View.OnClickListener {

	final MoreActivity activity;

	MoreNotifyToggleListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (Tools.isNotifyOn(activity.context)) {
			activity.toggle2Image.setImageResource(R.drawable.toggle_bg_off);
			Tools.setNotifyOff(activity.context);
		} else {
			activity.toggle2Image.setImageResource(R.drawable.toggle_bg_on);
			Tools.setNotifyOn(activity.context);
		}
	}

}
