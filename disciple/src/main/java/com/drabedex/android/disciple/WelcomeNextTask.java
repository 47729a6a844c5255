/*
 * Leaves the welcome screen for MyUpdateActivity. It stops ServiceSongData, starts the update
 * activity, then finishes itself so the welcome screen drops off the back stack.
 */
package com.drabedex.android.disciple;

import android.content.Intent;

import com.drabedex.android.disciple.down.ServiceSongData;
import com.drabedex.android.disciple.internal.util.LogUtil;

class WelcomeNextTask implements Runnable{
	final WelcomeActivity activity;
	
	WelcomeNextTask(WelcomeActivity activity){
		this.activity=activity;
	}
	@Override
	public void run() {
		LogUtil.debug("====WelcomeActivity2=====");
		activity.stopService(new Intent(activity, ServiceSongData.class));
		Intent intent = new Intent(activity, MyUpdateActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
