/*
 * On a dialog button click, starts an UpdateTask for the welcome activity with the argument 5,
 * executing it with the activity's latestVersion.
 */
package com.drabedex.android.disciple;

import android.content.DialogInterface;

import com.drabedex.android.disciple.download.UpdateTask;

class WelcomeDownloadListener implements DialogInterface.OnClickListener{
	final WelcomeActivity activity;
	
	WelcomeDownloadListener(WelcomeActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new UpdateTask(activity, activity, 5).execute(activity.latestVersion);
	}

}
