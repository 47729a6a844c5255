/*
 * Toggles playback, using resumeOnReturn as the playing flag. Pausing stores the current position
 * in savedPosition, and resuming seeks back to it before start. Both paths restart the controls'
 * auto-hide timer and swap the button icon.
 */
package com.drabedex.android.songsfifty;

import android.view.View;

import com.drabedex.android.songsfifty.internal.util.LogUtil;

/**
 * 播放/暂停点击事件
 *
 */
class PlayPauseClickListener implements View.OnClickListener {

	final VideoViewPlayer player;

	PlayPauseClickListener(VideoViewPlayer videoViewPlayer) {
		player = videoViewPlayer;
	}

	@Override
	public void onClick(View v) {
		// True here means the video is playing, so this click pauses it.
		if (player.resumeOnReturn) {
			player.cancelHideControls();
			player.scheduleHideControls();
			player.savedPosition = player.videoView.getCurrentPosition();///获取当前播放位置
			LogUtil.debug("=====positions222======" + player.savedPosition);
			player.videoView.pause();
			player.resumeOnReturn = false;
			player.playPauseButton.setImageResource(R.drawable.mediacontroller_play);//点击切换播放按钮样式
		} else {
			player.cancelHideControls();
			player.scheduleHideControls();
			LogUtil.debug("=====positions111======" + player.savedPosition);
			// Seeks to the position stored on the last pause, so playback continues from that
			// point.
			player.videoView.seekTo(player.savedPosition);
			player.videoView.start();
			player.resumeOnReturn = true;
			player.playPauseButton.setImageResource(R.drawable.mediacontroller_pause);//点击切换暂停按钮样式
		}
	}
}
