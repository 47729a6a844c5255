/*
 * Handler for SongAdapter that maps DownloadClickListener's message codes to user feedback. Codes
 * 1, 3 and 4 show long toasts for a network error, unavailable storage and insufficient space.
 * Code 2 sends a broadcast carrying the song and a prompt text, and other codes do nothing.
 */
package com.drabedex.android.songsfifty.adapter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.drabedex.android.songsfifty.R;
import com.drabedex.android.songsfifty.domain.SongEntity;

class SongHandler extends Handler {
	final SongAdapter adapter;

	SongHandler(SongAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Toast.makeText(adapter.context,R.string.network_error,Toast.LENGTH_LONG).show();
			break;
		case 2:
			SongEntity song=(SongEntity) msg.obj;
			Intent intent = new Intent();
			// A receiver must register for this exact action to get the song and the "data", "txt"
			// and "type" extras.
			intent.setAction("com.drabedex.android.songsfifty.down.myalertdialog");
			intent.putExtra("data", 101);
			intent.putExtra("txt", "是否开启2G/3G/4G网络下载");
			intent.putExtra("type", 0);
			intent.putExtra("song",song);
			adapter.context.sendBroadcast(intent);
			break;
		case 3:
			Toast.makeText(adapter.context,R.string.sdcard_unavailable,Toast.LENGTH_LONG).show();
			break;
		case 4:
			Toast.makeText(adapter.context,R.string.space_insufficient,Toast.LENGTH_LONG).show();
			break;
		}
		super.handleMessage(msg);
	}
	
}
