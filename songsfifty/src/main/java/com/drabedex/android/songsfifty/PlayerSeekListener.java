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
	public void onProgressChanged(SeekBar paramSeekBar, int paramInt,
			boolean paramBoolean) {
		if ((paramBoolean)
				&& (paramSeekBar.getSecondaryProgress() >= paramInt)) {
			int newPosition = paramInt * player.videoView.getDuration() / 100;
			player.videoView.seekTo(newPosition);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar paramSeekBar) {
		player.progressHandler.stopUpdates();
	}

	@Override
	public void onStopTrackingTouch(SeekBar paramSeekBar) {
		player.progressHandler.startUpdates();
	}

}
