package com.drabedex.android.disciple;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.drabedex.android.disciple.adapter.SelectableFileAdapter;

class ConfirmDeleteDownloadedListener implements android.content.DialogInterface.OnClickListener {
	final MyDownActivity activity;
	final int count;
	final SelectableFileAdapter adapter;
	ConfirmDeleteDownloadedListener(MyDownActivity activity, int i, SelectableFileAdapter selectablefileadapter) {
		this.activity = activity;
		count = i;
		adapter = selectablefileadapter;
	}
	public void onClick(DialogInterface dialoginterface, int i) {
		ProgressDialog progressdialog = ProgressDialog.show(activity.context, "", "正在删除中...", true, false);
		android.os.AsyncTask<java.lang.Void, java.lang.Void, java.lang.Void> asynctask = new DeleteFinishedTask(this, progressdialog);
		progressdialog.show();
		asynctask.execute(new Void[0]);
	}
}
