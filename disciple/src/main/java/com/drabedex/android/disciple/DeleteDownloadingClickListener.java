/*
 * Selects every row of the list in the current tab, using the downloading fragment's adapter on
 * tab 0 and the downloaded fragment's on any other tab. Each item is marked checked under its URL
 * and added to selectedItems, then the adapter redraws.
 */
package com.drabedex.android.disciple;

import android.view.View;

import com.drabedex.android.disciple.adapter.DownloadFileAdapter;
import com.drabedex.android.disciple.adapter.SelectableFileAdapter;
import com.drabedex.android.disciple.domain.FileModel;

class DeleteDownloadingClickListener implements View.OnClickListener {
	final MyDownActivity activity;
	DeleteDownloadingClickListener(MyDownActivity myDownActivity) {
		activity = myDownActivity; 
	}
	public void onClick(View view) {
		if (activity.currentTab == 0) {
			DownloadFileAdapter downloadFileAdapter = activity.downloadingFragment.getAdapter();
			for (int i = 0; i < downloadFileAdapter.getCount(); i++) {
				FileModel fileModel = downloadFileAdapter.items.get(i);
				downloadFileAdapter.checkedByUrl.put(fileModel.getUrl(), true);
				// The contains check stops a second select-all from adding the same item to
				// selectedItems twice.
				if (!downloadFileAdapter.selectedItems.contains(fileModel)) {
					downloadFileAdapter.selectedItems.add(fileModel);
				}
			}
			downloadFileAdapter.notifyDataSetChanged();
		} else {
			SelectableFileAdapter selectableFileAdapter = activity.downloadedFragment.getAdapter();
			for (int i = 0; i < activity.downloadedFragment.getAdapter().getCount(); i++) {
				FileModel fileModel = selectableFileAdapter.items.get(i);
				selectableFileAdapter.checkedByUrl.put(fileModel.getUrl(), true);
				if (!selectableFileAdapter.selectedItems.contains(fileModel)) {
					selectableFileAdapter.selectedItems.add(fileModel);
				}
			}
			selectableFileAdapter.notifyDataSetChanged();
		}
	}
}
