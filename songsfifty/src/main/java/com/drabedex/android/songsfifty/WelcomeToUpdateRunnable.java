/*
 * Stops the ServiceSongData service, opens MyUpdateActivity, and finishes the welcome screen so it
 * leaves the back stack.
 */
package com.drabedex.android.songsfifty;

import android.content.Intent;

import com.drabedex.android.songsfifty.down.ServiceSongData;
import com.drabedex.android.songsfifty.internal.util.LogUtil;

class WelcomeToUpdateRunnable implements Runnable {

	final WelcomeActivity activity;
	WelcomeToUpdateRunnable(WelcomeActivity welcomeActivity) {
		this.activity = welcomeActivity;
	}

	public void run()
      {
		  	LogUtil.debug("====WelcomeActivity2=====");
		  	// The data service is stopped before the update screen opens, so it no longer runs
		  	// behind that screen.
		  	this.activity.stopService(new Intent(this.activity,ServiceSongData.class));//停止加载数据服务
			Intent intent = new Intent(this.activity,MyUpdateActivity.class);
			this.activity.startActivity(intent);
        	this.activity.finish();
      }

}
