package com.drabedex.android.songsfifty;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.drabedex.android.songsfifty.adapter.CheckableFileAdapter;

class DeleteFinishedConfirmListener implements DialogInterface.OnClickListener {
    final MyDownActivity activity;
    private final int position;
    private final CheckableFileAdapter adapter;

    DeleteFinishedConfirmListener(MyDownActivity activity, int position, CheckableFileAdapter adapter) {
        this.activity = activity;
        this.position = position;
        this.adapter = adapter;
    }

    public void onClick(DialogInterface dialog, int which) {
        ProgressDialog _dialog = ProgressDialog.show(activity.context, "", "正在删除中...", true, false);
        AsyncTask<Void, Void, Void> _task = new DeleteFinishedTask(this, position, adapter, _dialog);
        _dialog.show();
        _task.execute();
    }
}
