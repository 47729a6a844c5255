/*
 * Seeks the video while the user drags the seek bar, and stops the progress ticker for the
 * duration of the drag.
 */
package com.drabedex.android.disciple;

import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

class PlayerSeekBarListener implements OnSeekBarChangeListener {
	final VideoViewPlayer player;

	PlayerSeekBarListener(VideoViewPlayer player) {
		this.player = player;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		player.playbackTracker.stopTicking();
	};

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
		// Only user drags inside the buffered secondary progress cause a seek. Progress is a
		// percent: 40 on a 200000 ms clip seeks to 200000 * 40 / 100 = 80000 ms.
		if (fromUser && seekBar.getSecondaryProgress() >= progress) {
			int duration = player.videoView.getDuration();
			int newPosition = duration * progress / 100;
			player.videoView.seekTo(newPosition);
		}
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		player.playbackTracker.startTicking();
	}

}
