/*
 * Starts a download when a row action fires, passing the row position, the item's URL and the
 * FileModel itself to the song list activity's startDownload.
 */
package com.drabedex.android.disciple;

import android.view.View;

import com.drabedex.android.disciple.adapter.ItemActionListener;
import com.drabedex.android.disciple.domain.FileModel;

class ItemClickListener implements ItemActionListener<FileModel> {
	final SongSingleListActivity activity;
	ItemClickListener(SongSingleListActivity songSingleListActivity) {
		activity = songSingleListActivity;
	}
	public void onItemAction(View view, int position, FileModel fileModel){
		activity.startDownload(position, fileModel.getUrl(), fileModel);
	}
}
