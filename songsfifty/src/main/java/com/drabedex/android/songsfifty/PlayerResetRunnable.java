/*
 * Runnable that turns off ad mode and then plays the item at index zero.
 */
package com.drabedex.android.songsfifty;

class PlayerResetRunnable implements Runnable{
	
	final VideoViewPlayer player;
	
	PlayerResetRunnable(VideoViewPlayer videoViewPlayer) {
		player = videoViewPlayer;
	}

	@Override
	public void run() {
		player.isAdMode = false;
		player.playItem(0);
	}

}
