/*
 * Deletes the selected finished downloads. doInBackground removes each completed record's database
 * rows and asks the activity to delete its file. Then onPostExecute, on the main thread, dismisses
 * the dialog and removes those files from the adapter's list, state maps and selection. Both
 * phases read the first count entries of adapter.selectedFiles, so that list must keep them until
 * the task ends.
 */
package com.drabedex.android.songsfifty;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.drabedex.android.songsfifty.adapter.CheckableFileAdapter;
import com.drabedex.android.songsfifty.database.DatabaseFacade;
import com.drabedex.android.songsfifty.domain.FileModel;

import java.util.List;

class DeleteFinishedTask extends AsyncTask<Void, Void, Void> {
    final DeleteFinishedConfirmListener owner;
    private final int count;
    private final CheckableFileAdapter adapter;
    private final ProgressDialog dialog;

    DeleteFinishedTask(DeleteFinishedConfirmListener owner, int count, CheckableFileAdapter adapter, ProgressDialog dialog) {
        this.owner = owner;
        this.count = count;
        this.adapter = adapter;
        this.dialog = dialog;
    }

    protected Void doInBackground(Void... params) {
        for (int i = 0; i < count; i++) {
            FileModel file = adapter.selectedFiles.get(i);
            // An exception for one file ends work on that file only.
            try {
                // Matches only completed rows, with states 0 and progress 100, and doubles any
                // quotes in the URL to keep it a single SQL literal.
                List<FileModel> records = DatabaseFacade.queryFileModelsWhere(owner.activity.context, " states = 0 and progress = 100 and url='" + String.valueOf(file.getUrl()).replace("'", "''") + "'");
                for (int j = 0; j < records.size(); j++) {
                    DatabaseFacade.deleteFileModelsByUrl(owner.activity.context, records.get(j).getUrl());

                    owner.activity.deleteDownloadedFile(records.get(j));

                }
            } catch (Exception e) {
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
        for (int i = 0; i < count; i++) {
            FileModel file = adapter.selectedFiles.get(i);
            adapter.showStateByUrl.remove(file.getUrl());
            adapter.checkedByUrl.remove(file.getUrl());

            // The backward walk keeps indices valid while it removes every row with the same
            // conid.
            for (int j = adapter.files.size() - 1; j >= 0; --j) {
                if (adapter.files.get(j).getConid() == file.getConid()) {
                    adapter.files.remove(j);
                }
            }
        }

        adapter.selectedFiles.clear();
        adapter.notifyDataSetChanged();
    }
}
