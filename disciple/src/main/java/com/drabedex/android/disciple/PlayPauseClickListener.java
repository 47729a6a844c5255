/*
 * Toggles video playback, with resumeOnResume acting as the playing flag. Pausing saves the
 * current position and resuming seeks back to it. Each click also restarts the control hide timer
 * and swaps the button image.
 */
package com.drabedex.android.disciple;

import android.view.View;
import android.view.View.OnClickListener;

import com.drabedex.android.disciple.internal.util.LogUtil;

class PlayPauseClickListener implements OnClickListener {
	final VideoViewPlayer player;
	
	PlayPauseClickListener(VideoViewPlayer player){
		this.player=player;
	}

	@Override
	public void onClick(View v) {
		if ( player.resumeOnResume) {
			player.cancelHide();
			player.scheduleHide();
			/*缓存进度后暂停播放*/
			player.savedPosition = player.videoView.getCurrentPosition();
			LogUtil.debug("=====positions222======"+player.savedPosition);
			player.videoView.pause();
			player.resumeOnResume = false;
			player.prevButton.setImageResource(R.drawable.player_ctrl_start_bg);
		} else {// 点击播放
			player.cancelHide();
			player.scheduleHide();
			LogUtil.debug("=====positions111======"+player.savedPosition);
			// Seeking to savedPosition before start makes playback resume where the last pause
			// left off.
			player.videoView.seekTo(player.savedPosition);
			player.videoView.start();
			player.prevButton.setImageResource(R.drawable.player_ctrl_pause_bg);
			player.resumeOnResume = true;
		}
	}
}
