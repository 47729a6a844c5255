/*
 * Toggles the control lock. Locking posts an immediate hide-controls message and shows the lock
 * icon. Unlocking posts message 3, which PlayerMessageCallback maps to showing the controls,
 * restarts the auto-hide timer and shows the unlock icon.
 */
package com.drabedex.android.songsfifty;

import android.view.View;

/**
 * 控制栏显示切换点击事件
 * 
 */
class ControlToggleListener implements View.OnClickListener {

	final VideoViewPlayer player;

	ControlToggleListener(VideoViewPlayer videoViewPlayer) {
		player = videoViewPlayer;
	}

	@Override
	public void onClick(View v) {
		if (player.controlsUnlocked) {
			// Removing pending messages of the same kind first leaves only one queued message,
			// posted after 1 ms.
			player.handler.removeMessages(VideoViewPlayer.MSG_HIDE_CONTROLS);
			player.handler.sendEmptyMessageDelayed(VideoViewPlayer.MSG_HIDE_CONTROLS, 1L);
			player.controlsUnlocked = false;
			player.lockButton.setImageResource(R.drawable.video_player_lock);
		} else {
			player.handler.removeMessages(3);
			player.handler.sendEmptyMessageDelayed(3, 1L);
			
			player.cancelHideControls();
			player.scheduleHideControls();
			
			player.controlsUnlocked = true;
			player.lockButton.setImageResource(R.drawable.video_player_unlock);
		}
	}

}
