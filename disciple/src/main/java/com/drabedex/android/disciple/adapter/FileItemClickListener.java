/*
 * Click handler for a FileListAdapter row that passes the adapter's file list, its context and the
 * position captured at creation to DownloadUtils.playVideo.
 */
package com.drabedex.android.disciple.adapter;

import android.view.View;

import com.drabedex.android.disciple.common.DownloadUtils;

class FileItemClickListener implements View.OnClickListener {
    final FileListAdapter adapter;
    final int position;

    FileItemClickListener(FileListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        DownloadUtils.playVideo(adapter.files, adapter.context, position);
    }
}
