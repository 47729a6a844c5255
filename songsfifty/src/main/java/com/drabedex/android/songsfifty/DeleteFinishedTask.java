package com.drabedex.android.songsfifty;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.drabedex.android.songsfifty.adapter.CheckableFileAdapter;
import com.drabedex.android.songsfifty.database.DatabaseFacade;
import com.drabedex.android.songsfifty.domain.FileModel;

import java.util.List;

class DeleteFinishedTask extends AsyncTask<Void, Void, Void> {
    final DeleteFinishedConfirmListener owner;
    private final int position;
    private final CheckableFileAdapter adapter;
    private final ProgressDialog dialog;

    DeleteFinishedTask(DeleteFinishedConfirmListener owner, int position, CheckableFileAdapter adapter, ProgressDialog dialog) {
        this.owner = owner;
        this.position = position;
        this.adapter = adapter;
        this.dialog = dialog;
    }

    protected Void doInBackground(Void... params) {
        for (int i = 0; i < position; i++) {
            FileModel item_data = adapter.selectedFiles.get(i);
            try {
                List<FileModel> _db2 = DatabaseFacade.queryFileModelsWhere(owner.activity.context, " states = 0 and progress = 100 and url='" + String.valueOf(item_data.getUrl()).replace("'", "''") + "'");
                for (int i2 = 0; i2 < _db2.size(); i2++) {
                    DatabaseFacade.deleteFileModelsByUrl(owner.activity.context, _db2.get(i2).getUrl());

                    owner.activity.deleteDownloadedFile(_db2.get(i2));

                }
            } catch (Exception _ex) {
            }
        }
        return null;
    }

    protected void onPostExecute(Void result) {
        onDeleteFinished(result);
    }

    protected void onDeleteFinished(Void result) {
        dialog.dismiss();
        // 列表的数据只在主线程改动
        for (int i = 0; i < position; i++) {
            FileModel item_data = adapter.selectedFiles.get(i);
            adapter.showStateByUrl.remove(item_data.getUrl());
            adapter.checkedByUrl.remove(item_data.getUrl());

            for (int i3 = adapter.files.size() - 1; i3 >= 0; --i3) {
                if (adapter.files.get(i3).getConid() == item_data.getConid()) {
                    adapter.files.remove(i3);
                }
            }
        }

        adapter.selectedFiles.clear();
        adapter.notifyDataSetChanged();
    }
}
