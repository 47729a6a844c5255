package com.drabedex.android.songsfifty;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.drabedex.android.songsfifty.adapter.DownloadAdapter;

class DeleteAllConfirmListener implements DialogInterface.OnClickListener {
    final MyDownActivity activity;
    private final int position;
    private final DownloadAdapter adapter;

    DeleteAllConfirmListener(MyDownActivity activity, int position, DownloadAdapter adapter) {
        this.activity = activity;
        this.position = position;
        this.adapter = adapter;
    }

    public void onClick(DialogInterface dialog, int which) {
        ProgressDialog _dialog = ProgressDialog.show(activity.context, "", "正在删除中...", true, false);
        AsyncTask<Void, Void, Void> _task = new DeleteDownloadingTask(this, position, adapter, _dialog);
        _dialog.show();
        _task.execute();
    }
}
