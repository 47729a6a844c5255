/*
 * Handles the confirm button for deleting finished downloads. It shows a progress dialog, then
 * starts a DeleteFinishedTask that receives this listener, the count, the checkable adapter and
 * the dialog.
 */
package com.drabedex.android.songsfifty;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.drabedex.android.songsfifty.adapter.CheckableFileAdapter;

class DeleteFinishedConfirmListener implements DialogInterface.OnClickListener {
    final MyDownActivity activity;
    private final int count;
    private final CheckableFileAdapter adapter;

    DeleteFinishedConfirmListener(MyDownActivity activity, int count, CheckableFileAdapter adapter) {
        this.activity = activity;
        this.count = count;
        this.adapter = adapter;
    }

    public void onClick(DialogInterface dialog, int which) {
        // This show overload already displays the dialog as indeterminate and not cancelable, so
        // the back key cannot close it.
        ProgressDialog progressDialog = ProgressDialog.show(activity.context, "", "正在删除中...", true, false);
        // The dialog is not dismissed in this listener; the task keeps the only later reference to
        // it.
        AsyncTask<Void, Void, Void> task = new DeleteFinishedTask(this, count, adapter, progressDialog);
        progressDialog.show();
        task.execute();
    }
}
