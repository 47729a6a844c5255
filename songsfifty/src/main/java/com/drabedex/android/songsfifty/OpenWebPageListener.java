/*
 * Opens CommonWebActivity with the current song's getPic_s value as its "url" extra, and does
 * nothing when no song is current.
 */
package com.drabedex.android.songsfifty;

import android.content.Intent;
import android.view.View;

/**
 * 打开网页点击事件
 *
 */
class OpenWebPageListener implements View.OnClickListener {

	final VideoViewPlayer player;

	OpenWebPageListener(VideoViewPlayer videoViewPlayer) {
		player = videoViewPlayer;
	}

	@Override
	public void onClick(View v) {
		if (player.currentSong != null) {
			String url = player.currentSong.getPic_s();
			Intent intent = new Intent(player.context,
					CommonWebActivity.class);
			intent.putExtra("url", url);
			player.context.startActivity(intent);
		}
	}

}
