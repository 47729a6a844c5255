/*
 * Flips the playlist panel between visible and gone, tracking its state in playlistVisible. Each
 * click also restarts the controls' auto-hide timer, so the controls stay up while the list is
 * used.
 */
package com.drabedex.android.songsfifty;

import android.view.View;

/**
 * 列表点击事件
 * 
 */
class ToggleVisibilityListener implements View.OnClickListener {

	final VideoViewPlayer player;

	ToggleVisibilityListener(VideoViewPlayer videoViewPlayer) {
		player = videoViewPlayer;
	}

	@Override
	public void onClick(View v) {
		player.cancelHideControls();
		player.scheduleHideControls();
		if (!player.playlistVisible) {
			player.playlistVisible = true;
			player.playlistPanel.setVisibility(View.VISIBLE);
		} else {
			player.playlistVisible = false;
			player.playlistPanel.setVisibility(View.GONE);
		}
	}

}
