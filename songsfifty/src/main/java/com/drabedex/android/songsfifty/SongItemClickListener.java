/*
 * Item callback for the song list: a tap starts a download of that row and passes the row
 * position, the model's URL and the model itself to the activity.
 */
package com.drabedex.android.songsfifty;

import android.view.View;

import com.drabedex.android.songsfifty.adapter.OnItemClickCallback;
import com.drabedex.android.songsfifty.domain.FileModel;

class SongItemClickListener implements OnItemClickCallback<FileModel> {
	final SongSingleListActivity activity;

	SongItemClickListener(SongSingleListActivity outerInstance) {
		activity = outerInstance;
	}

	@Override
	public void onItemClick(View view, int position, FileModel data) {
		activity.startDownload(position, data.getUrl(), data);
	}
}
