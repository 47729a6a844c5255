/*
 * Start button handler on the welcome page: it saves "1" through SongUtil.saveSo1Setting, opens
 * WelcomeActivity, then finishes the current page.
 */
package com.drabedex.android.songsfifty;

import android.content.Intent;
import android.view.View;

import com.drabedex.android.songsfifty.common.SongUtil;

//欢迎开始按钮
class WelcomePageClickListener implements View.OnClickListener {

	final WelcomePage activity;

	WelcomePageClickListener(WelcomePage activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SongUtil.saveSo1Setting(activity.context, "1");
		Intent intent = new Intent(activity.context, WelcomeActivity.class);
		activity.startActivity(intent);
		// Finishing removes this page from the back stack so Back does not return to it.
		activity.finish();
	}

}
