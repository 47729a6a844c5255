/*
 * Turns a row action on page 4 into a download request, passing the row position, the model's URL
 * and the model to queueDownload.
 */
package com.drabedex.android.disciple.fragment;

import android.view.View;

import com.drabedex.android.disciple.adapter.ItemActionListener;
import com.drabedex.android.disciple.domain.FileModel;

class Page4ItemClickCallback implements ItemActionListener<FileModel> {
    final FragmentPage4 page;

    Page4ItemClickCallback(FragmentPage4 p) {
        this.page = p;
    }

    @Override
	public void onItemAction(View v, int pos, FileModel model) {
        page.queueDownload(pos, model.getUrl(), model);
    }
}
