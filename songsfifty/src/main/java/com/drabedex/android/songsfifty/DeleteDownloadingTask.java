/*
 * Deletes the selected unfinished downloads in two phases. First, doInBackground cancels each
 * matching download and removes its database rows, thread records and partial file. Then
 * onPostExecute, on the main thread, closes the progress dialog and drops the same files from the
 * adapter's list, state maps and selection. Both phases read the first count entries of
 * adapter.selectedFiles, so that list must hold at least count items and stay as it is until the
 * task ends.
 */
package com.drabedex.android.songsfifty;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.drabedex.android.songsfifty.adapter.DownloadAdapter;
import com.drabedex.android.songsfifty.database.DatabaseFacade;
import com.drabedex.android.songsfifty.domain.FileModel;
import com.drabedex.android.songsfifty.down.DownloadService;
import com.drabedex.android.songsfifty.common.SongUtil;

import java.util.List;

class DeleteDownloadingTask extends AsyncTask<Void, Void, Void> {
    final DeleteAllConfirmListener owner;
    private final int count;
    private final DownloadAdapter adapter;
    private final ProgressDialog dialog;

    DeleteDownloadingTask(DeleteAllConfirmListener owner, int count, DownloadAdapter adapter, ProgressDialog dialog) {
        this.owner = owner;
        this.count = count;
        this.adapter = adapter;
        this.dialog = dialog;
    }

    protected Void doInBackground(Void... params) {
        for (int i = 0; i < count; i++) {
            FileModel file = adapter.selectedFiles.get(i);
            // An exception for one file ends work on that file only, and the loop moves on to the
            // next one.
            try {
                // Only rows with states 0 and progress below 100 match; doubling each quote keeps
                // the URL inside one SQL literal, so a'b is sent as 'a''b'.
                List<FileModel> records = DatabaseFacade.queryFileModelsWhere(owner.activity.context, " states = 0 and progress < 100 and url='" + String.valueOf(file.getUrl()).replace("'", "''") + "'");
                for (int j = 0; j < records.size(); j++) {
                    DownloadService.cancelDownload(owner.activity.context, records.get(j).getUrl());
                    DatabaseFacade.deleteFileModelsByUrl(owner.activity.context, records.get(j).getUrl());
                    DatabaseFacade.deleteThreadInfos(owner.activity.context, records.get(j).getUrl());

                    SongUtil.deleteDownloadingFile(records.get(j), owner.activity.context);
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

            // Walks backward so that removing an entry does not shift the entries still to be
            // checked; every row sharing the file's conid is removed.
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
