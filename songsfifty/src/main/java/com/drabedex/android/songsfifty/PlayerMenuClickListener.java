/*
 * Restarts the controls' auto-hide timer and opens the popup at the top bar with an x offset of
 * the bar width minus 126; a 720-wide bar gives 594.
 */
package com.drabedex.android.songsfifty;

import android.view.View;

/**
 * 更多点击事件
 * 
 */
class PlayerMenuClickListener implements View.OnClickListener {

	final VideoViewPlayer player;

	PlayerMenuClickListener(VideoViewPlayer videoViewPlayer) {
		player = videoViewPlayer;
	}

	@Override
	public void onClick(View v) {
		player.cancelHideControls();
		player.scheduleHideControls();
		player.showPopupAt(player.topBar, -126 + player.topBar.getWidth(), 0,0);
	}

}
