/*
 * Seeks the video when the user drags the bar. The periodic progress refresh is paused during the
 * drag and restarted when the touch ends.
 */
package com.drabedex.android.songsfifty;

import android.widget.SeekBar;

/**
 * 拖动播放进度条绑定
 * 
 */
class PlayerSeekListener implements SeekBar.OnSeekBarChangeListener {

	final VideoViewPlayer player;

	PlayerSeekListener(VideoViewPlayer videoViewPlayer) {
		player = videoViewPlayer;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Seeks only when the user moved the bar to a point at or below the secondary progress.
		// Progress is a percentage: 40 on a 200000 ms video seeks to 80000.
		if ((fromUser)
				&& (seekBar.getSecondaryProgress() >= progress)) {
			int newPosition = progress * player.videoView.getDuration() / 100;
			player.videoView.seekTo(newPosition);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		player.progressHandler.stopUpdates();
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		player.progressHandler.startUpdates();
	}

}
