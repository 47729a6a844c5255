/*
 * Confirms a delete of in-progress downloads: it shows a progress dialog that cannot be cancelled,
 * then runs a DeleteDownloadingTask, which reads the activity, count and adapter kept here.
 */
package com.drabedex.android.disciple;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.drabedex.android.disciple.adapter.DownloadFileAdapter;

class ConfirmDeleteDownloadingListener implements android.content.DialogInterface.OnClickListener {
	final MyDownActivity activity;
	final int count;
	final DownloadFileAdapter adapter;
	ConfirmDeleteDownloadingListener(MyDownActivity activity, int selectedCount, DownloadFileAdapter downloadFileAdapter) {
		this.activity = activity;
		// Number of leading entries in the adapter's selectedItems that the task will process; it
		// is fixed when the listener is built.
		count = selectedCount;
		adapter = downloadFileAdapter;
	}
	public void onClick(DialogInterface dialog, int which) {
		ProgressDialog progressDialog = ProgressDialog.show(activity.context, "", "正在删除中...", true, false);
		android.os.AsyncTask<java.lang.Void, java.lang.Void, java.lang.Void> asyncTask = new DeleteDownloadingTask(this, progressDialog);
		progressDialog.show();
		asyncTask.execute(new Void[0]);
	}
}
