package com.drabedex.android.songsfifty;

class PlayerResetRunnable implements Runnable{
	
	final VideoViewPlayer player;
	
	PlayerResetRunnable(VideoViewPlayer musicVidiyPlayer) {
		player = musicVidiyPlayer;
	}

	@Override
	public void run() {
		player.isAdMode = false;
		player.playItem(0);
	}

}
