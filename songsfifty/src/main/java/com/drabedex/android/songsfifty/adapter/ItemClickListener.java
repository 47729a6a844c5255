/*
 * Row click handler for CallbackFileAdapter that opens the video player with the adapter's full
 * file list and the position captured when this listener was created.
 */
package com.drabedex.android.songsfifty.adapter;

import android.view.View;

import com.drabedex.android.songsfifty.common.SongUtil;

class ItemClickListener implements View.OnClickListener {
	final CallbackFileAdapter adapter;
	private final int position;
	ItemClickListener(CallbackFileAdapter adapter,int position) {
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View view) {
		SongUtil.openVideoPlayer(adapter.files, adapter.context, position);
	}
}
