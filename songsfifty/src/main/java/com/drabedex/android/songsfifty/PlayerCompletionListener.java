/*
 * Forwards the video's playback-complete callback to the player's handlePlaybackEnd, which holds
 * all end-of-track handling.
 */
package com.drabedex.android.songsfifty;

import android.media.MediaPlayer;

/**
 * 播放结束事件
 * 
 */
class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {

	final VideoViewPlayer player;

	PlayerCompletionListener(VideoViewPlayer videoViewPlayer) {
		player = videoViewPlayer;
	}

	public void onCompletion(MediaPlayer mp) {
		player.handlePlaybackEnd();
	}

}
