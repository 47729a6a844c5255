/*
 * Starts the DownloadUtils sync task using the welcome activity's context.
 */
package com.drabedex.android.disciple;

import com.drabedex.android.disciple.common.DownloadUtils;

class WelcomeInitTask implements Runnable{
	final WelcomeActivity activity;
	
	WelcomeInitTask(WelcomeActivity activity){
		this.activity=activity;
	}
	@Override
	public void run() {
		DownloadUtils.startSyncTask(activity.context);
	}

}
