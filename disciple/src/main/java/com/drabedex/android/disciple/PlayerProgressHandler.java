/*
 * Self-repeating progress ticker. startTicking posts message 0, and each time that message is
 * handled it calls updateProgress and reposts itself 500 ms later. stopTicking removes the pending
 * message.
 */
package com.drabedex.android.disciple;

import android.os.Handler;
import android.os.Message;

final class PlayerProgressHandler extends Handler{
	final VideoViewPlayer player;
	
	PlayerProgressHandler(VideoViewPlayer player){
		this.player=player;
	}
	public void startTicking() {
		// Calling this while already ticking queues a second message, which then repeats on its
		// own loop.
		sendEmptyMessage(0);
	    }

	public void stopTicking() {
		removeMessages(0);
	    }

	@Override
	public void handleMessage(Message msg) {
		player.updateProgress();
		sendEmptyMessageDelayed(0, 500);
	}

}
