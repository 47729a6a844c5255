/*
 * Row click handler for FileModelAdapter that opens the video player using the adapter's file list
 * and the position captured when this listener was created.
 */
package com.drabedex.android.songsfifty.adapter;

import android.view.View;

import com.drabedex.android.songsfifty.common.SongUtil;

class PositionClickListener implements View.OnClickListener {
	final FileModelAdapter adapter;
	private final int position;
	PositionClickListener(FileModelAdapter adapter,int position) {
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View view) {
		SongUtil.openVideoPlayer(adapter.files, adapter.context, position);
	}
		
}
