/*
 * Polls the "main_data" value every pollInterval and, while loaded is false, sends it to the
 * activity's handler as the message code.
 */
package com.drabedex.android.disciple;

import com.drabedex.android.disciple.common.DownloadUtils;

class UpdatePollTask implements Runnable {
	final MyUpdateActivity activity;
	UpdatePollTask(MyUpdateActivity myUpdateActivity) {
		activity = myUpdateActivity;
	}
	public void run() {
		// Rescheduling comes first, so the task keeps running after loaded turns true and only
		// stops sending.
		activity.handler.postDelayed(this, activity.pollInterval);
		if (!activity.loaded) {
			int data = DownloadUtils.loadIntForKey(activity.context, "main_data");
			System.out.println("==========data==data="+data);
			activity.handler.sendEmptyMessage(data);
		}
	}
}
