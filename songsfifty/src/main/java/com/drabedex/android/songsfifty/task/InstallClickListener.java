/*
 * Dialog click listener that passes the given DownloadTask's context and apkFileName to
 * SongUtil.installApk and then ends the process with System.exit(0), whichever button was pressed.
 */
package com.drabedex.android.songsfifty.task;

import android.content.DialogInterface;

import com.drabedex.android.songsfifty.common.SongUtil;

class InstallClickListener implements DialogInterface.OnClickListener {
	final DownloadTask task;

	InstallClickListener(DownloadTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SongUtil.installApk(task.context, task.apkFileName);
		System.exit(0);
	}
}
