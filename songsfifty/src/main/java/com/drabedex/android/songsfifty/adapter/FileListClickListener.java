package com.drabedex.android.songsfifty.adapter;

import android.view.View;

import com.drabedex.android.songsfifty.common.SongUtil;

class FileListClickListener implements View.OnClickListener {
	final FileListAdapter adapter;
	private final int position;
	FileListClickListener(FileListAdapter adapter,int position) {
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View view) {
		SongUtil.openVideoPlayer(adapter.files, adapter.context, position);
	}
}
