/*
 * Starts SongUtil's sync task with the welcome activity's context when run, so the call can be
 * posted to a handler.
 */
package com.drabedex.android.songsfifty;

import com.drabedex.android.songsfifty.common.SongUtil;

class WelcomeUpdateCheckRunnable implements Runnable {

	final WelcomeActivity activity;
	WelcomeUpdateCheckRunnable(WelcomeActivity welcomeActivity) {
		this.activity = welcomeActivity;
	}

	public void run()
      {
		  SongUtil.startSyncTask(this.activity.context);
      }

}
