/*
 * On the dialog button press, starts a DownloadTask for the activity's clientVersion. The task
 * gets the activity in both of its first two arguments, plus the constant 5.
 */
package com.drabedex.android.songsfifty;

import android.content.DialogInterface;

import com.drabedex.android.songsfifty.task.DownloadTask;

class WelcomeDownloadListener implements DialogInterface.OnClickListener {

	final WelcomeActivity activity;

	WelcomeDownloadListener(WelcomeActivity welcomeActivity) {
		this.activity = welcomeActivity;
	}

	public void onClick(DialogInterface dialog, int which) {
			new DownloadTask(this.activity,this.activity,5).execute(this.activity.clientVersion);
	}
}
