/*
 * Gets DatabaseHelper.getInstance with a DbUpgradeCallback bound to this task, queries ages with
 * an empty condition, then starts ServiceSongData, using the activity's context for all three
 * steps.
 */
package com.drabedex.android.disciple;

import android.content.Intent;

import com.drabedex.android.disciple.database.DatabaseFacade;
import com.drabedex.android.disciple.database.DatabaseHelper;
import com.drabedex.android.disciple.down.ServiceSongData;

class UpdateStartTask implements Runnable {
	final MyUpdateActivity activity;
	UpdateStartTask(MyUpdateActivity myUpdateActivity) {
		activity = myUpdateActivity;
	}
	public void run() {
		System.out.println("============11=======");
		DatabaseHelper.getInstance(activity.context,
				new DbUpgradeCallback(this));
		
		DatabaseFacade.getAges(activity.context, "");
		Intent intent = new Intent(activity.context, ServiceSongData.class);
		activity.context.startService(intent);
	}
}
