/*
 * Dialog cancel listener that calls cancel(true) on the DownloadTask it was given when the dialog
 * is canceled.
 */
package com.drabedex.android.songsfifty.task;

import android.content.DialogInterface;

class DownloadCancelListener implements DialogInterface.OnCancelListener {
	final DownloadTask task;

	DownloadCancelListener(DownloadTask task) {
		this.task = task;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		task.cancel(true);
	}
}
