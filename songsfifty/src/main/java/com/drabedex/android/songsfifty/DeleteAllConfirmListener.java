/*
 * Handles the confirm button for deleting downloading items. It shows a progress dialog, then
 * starts a DeleteDownloadingTask that receives this listener, the item count, the adapter and the
 * dialog.
 */
package com.drabedex.android.songsfifty;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.drabedex.android.songsfifty.adapter.DownloadAdapter;

class DeleteAllConfirmListener implements DialogInterface.OnClickListener {
    final MyDownActivity activity;
    private final int count;
    private final DownloadAdapter adapter;

    DeleteAllConfirmListener(MyDownActivity activity, int count, DownloadAdapter adapter) {
        this.activity = activity;
        this.count = count;
        this.adapter = adapter;
    }

    public void onClick(DialogInterface dialog, int which) {
        // This show overload already displays the dialog as indeterminate and not cancelable, so
        // the back key cannot close it.
        ProgressDialog progressDialog = ProgressDialog.show(activity.context, "", "正在删除中...", true, false);
        // The dialog is not dismissed here; only the task holds it after this method returns.
        AsyncTask<Void, Void, Void> task = new DeleteDownloadingTask(this, count, adapter, progressDialog);
        progressDialog.show();
        task.execute();
    }
}
