/*
 * Deletes the unfinished downloads selected in the adapter in two steps. The background step
 * cancels each matching download, removes its record and thread info from the database, and
 * deletes its temp file. The main-thread step then dismisses the dialog, removes the entries from
 * the adapter's maps and list, and refreshes the adapter. Both steps read the first listener.count
 * entries of selectedItems.
 */
package com.drabedex.android.disciple;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.drabedex.android.disciple.database.DatabaseFacade;
import com.drabedex.android.disciple.common.DownloadUtils;
import com.drabedex.android.disciple.domain.FileModel;
import com.drabedex.android.disciple.down.DownloadService;

import java.util.List;

class DeleteDownloadingTask extends AsyncTask {
	final ConfirmDeleteDownloadingListener listener;
	final ProgressDialog progressDialog;
	DeleteDownloadingTask(ConfirmDeleteDownloadingListener confirmDeleteDownloadingListener, ProgressDialog dialog) {
		super();
		listener = confirmDeleteDownloadingListener;
		progressDialog = dialog;
	}
	protected Void deleteInBackground(Void params[]) {
		for (int i = 0; i < listener.count; i++) {
			FileModel fileModel = listener.adapter.selectedItems.get(i);
			try {
				// Matches rows with states 0 and progress under 100 for this URL. Doubling single
				// quotes keeps a URL like a'b as one SQL literal, 'a''b'.
				List list = DatabaseFacade.getFilesWhere(listener.activity.context," states = 0 and progress < 100 and url='"+String.valueOf(fileModel.getUrl()).replace("'", "''")+"'");
				for (int j = 0; j < list.size(); j++) {
					// The download is cancelled before its records and temp file are removed.
					DownloadService.requestCancel(listener.activity.context,
							((FileModel) list.get(j)).getUrl());
					DatabaseFacade.deleteDownloadRecord(listener.activity.context,
							((FileModel) list.get(j)).getUrl());
					DatabaseFacade.deleteThreadInfos(listener.activity.context,
							((FileModel) list.get(j)).getUrl());
					DownloadUtils.deleteDownloadTempFile((FileModel) list.get(j),
							listener.activity.context);
				}

			} catch (Exception exception) {}
		}
		return null;
	}
	protected void finishDelete(Void result) {
		progressDialog.dismiss();
		// 列表的数据只在主线程改动
		for (int i = 0; i < listener.count; i++) {
			FileModel fileModel = listener.adapter.selectedItems.get(i);
			// The adapter's state is only changed on the main thread, so this work happens here
			// rather than in the background step.
			listener.adapter.stateByUrl.remove(fileModel.getUrl());
			listener.adapter.checkedByUrl.remove(fileModel.getUrl());
			// Walking backwards keeps indexes valid after remove(k). Every item sharing the conid
			// is dropped, not only the first.
			for (int k = listener.adapter.items.size() - 1; k >= 0; k--) {
				if (listener.adapter.items.get(k).getConid() == fileModel
						.getConid()) {
					listener.adapter.items.remove(k);
				}
			}
		}
		listener.adapter.selectedItems.clear();
		listener.adapter.notifyDataSetChanged();
	}
	/**
	 * The raw AsyncTask callbacks only cast their arguments and forward to the typed helpers
	 * above.
	 */
	protected Object doInBackground(Object params[]) {
		return deleteInBackground((java.lang.Void[]) params);
	}
	protected void onPostExecute(Object result) {
		finishDelete((Void) result);
	}
}
