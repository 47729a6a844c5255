/*
 * Runs when the video is prepared. It hides the loading spinner and labels and restarts the hide
 * timer. When autoPlay is on, it writes the clip's length in seconds into the countdown text.
 */
package com.drabedex.android.disciple;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.view.View;

import com.drabedex.android.disciple.internal.util.TimeFormat;

class PlayerPreparedListener implements OnPreparedListener {
	final VideoViewPlayer player;

	PlayerPreparedListener(VideoViewPlayer player) {
		this.player = player;
	}

	@Override
	public void onPrepared(MediaPlayer player) {
		System.out.println("==================onPrepared=");
		this.player.loadingSpinner.setVisibility(View.GONE);
		this.player.percentText.setVisibility(View.GONE);
		this.player.loadingLabel.setVisibility(View.GONE);
		this.player.cancelHide();
		this.player.scheduleHide();
		if (this.player.autoPlay) {
			// currentTime is fixed at 0, so resitTime always equals the full duration in seconds.
			int duration = TimeFormat.toSeconds(this.player.videoView.getDuration());// 获取时长（秒）
			int currentTime = 0;
			int resitTime = duration - currentTime;
			this.player.adCountdownText.setText("广告还有 " + resitTime + " S");
		}
	}

}
