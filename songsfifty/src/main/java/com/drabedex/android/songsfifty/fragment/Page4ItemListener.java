/*
 * Turns an item click in FragmentPage4's list into a download by passing the clicked position, the
 * FileModel's URL and the FileModel itself to startDownload.
 */
package com.drabedex.android.songsfifty.fragment;

import android.view.View;

import com.drabedex.android.songsfifty.adapter.OnItemClickCallback;
import com.drabedex.android.songsfifty.domain.FileModel;

class Page4ItemListener implements OnItemClickCallback<FileModel> {
    final FragmentPage4 owner;

    Page4ItemListener(FragmentPage4 owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View view, int position, FileModel file) {
        owner.startDownload(position, file.getUrl(), file);
    }
}
