/*
 * Hides the top bar, control bar and playlist, shows the loading layout, then calls
 * resumePlayback.
 */
package com.drabedex.android.songsfifty;

import android.view.View;

class ShowControlsRunnable implements Runnable {

	final VideoViewPlayer player;

	ShowControlsRunnable(VideoViewPlayer videoViewPlayer) {
		player = videoViewPlayer;
	}

	@Override
	public void run() {
		player.topBar.setVisibility(View.GONE);
		player.controlBar.setVisibility(View.GONE);
		player.playlistPanel.setVisibility(View.GONE);
		player.loadingLayout.setVisibility(View.VISIBLE);
		player.resumePlayback();
	}

}
