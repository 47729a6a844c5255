/*
 * Drives a 500 ms refresh loop: each message calls updateProgress and then reposts itself.
 * startUpdates begins the loop, and stopUpdates removes the pending message to end it.
 */
package com.drabedex.android.songsfifty;

import android.os.Handler;
import android.os.Message;

final class PlayerProgressHandler extends Handler {

	final VideoViewPlayer player;

	PlayerProgressHandler(VideoViewPlayer videoViewPlayer) {
		player = videoViewPlayer;
	}

	public void startUpdates() {
		sendEmptyMessage(0);
	}

	public void stopUpdates() {
		removeMessages(0);
	}

	@Override
	public void handleMessage(Message msg) {
		player.updateProgress();
		sendEmptyMessageDelayed(0, 500L);
	}
}
