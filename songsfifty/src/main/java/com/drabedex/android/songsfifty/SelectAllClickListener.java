/*
 * Selects every row of the visible tab. Tab 0 uses the downloading fragment's adapter, and any
 * other tab uses the downloaded one. Each file is marked checked by URL and added once to
 * selectedFiles, the list the delete tasks later read. Then the adapter is told to redraw.
 */
package com.drabedex.android.songsfifty;

import android.view.View;

import com.drabedex.android.songsfifty.adapter.CheckableFileAdapter;
import com.drabedex.android.songsfifty.adapter.DownloadAdapter;
import com.drabedex.android.songsfifty.domain.FileModel;

class SelectAllClickListener implements View.OnClickListener {
    final MyDownActivity activity;

    SelectAllClickListener(MyDownActivity outerInstance) {
        activity = outerInstance;
    }

    public void onClick(View v) {
        if (activity.currentTab == 0) {
            DownloadAdapter adapter = activity.downloadingFragment.getAdapter();
            // Rows are read from files by the same index, so getCount must not exceed
            // files.size().
            for (int i = 0; i < adapter.getCount(); i++) {
                FileModel file = adapter.files.get(i);
                adapter.checkedByUrl.put(file.getUrl(), true);
                // The contains check keeps a file that is already selected from being added twice,
                // so a second select-all leaves the list unchanged.
                if (!adapter.selectedFiles.contains(file)) {
                    adapter.selectedFiles.add(file);
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            CheckableFileAdapter adapter = activity.downloadedFragment.getAdapter();
            for (int i = 0; i < activity.downloadedFragment.getAdapter().getCount(); i++) {
                FileModel file = adapter.files.get(i);
                adapter.checkedByUrl.put(file.getUrl(), true);
                if (!adapter.selectedFiles.contains(file)) {
                    adapter.selectedFiles.add(file);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
}
