/*
 * When run, clears autoPlay and restarts the playlist at its first item.
 */
package com.drabedex.android.disciple;

class PlayerResetTask implements Runnable {
	final VideoViewPlayer player;

	PlayerResetTask(VideoViewPlayer player) {
		this.player = player;
	}

	@Override
	public void run() {
		player.autoPlay = false;
		player.playItem(0);
	}

}
