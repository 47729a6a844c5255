/*
 * Handles taps on the player surface. When not in ad mode and with controls unlocked, a double tap
 * or a confirmed single tap flips the controls between shown and hidden and restarts the auto-hide
 * timer. Long presses are ignored.
 */
package com.drabedex.android.songsfifty;

import android.view.GestureDetector;
import android.view.MotionEvent;

class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {

	final VideoViewPlayer player;

	PlayerGestureListener(VideoViewPlayer videoViewPlayer) {
		player = videoViewPlayer;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		if ((!player.isAdMode) && (player.controlsUnlocked)) {
			// The double tap picks its direction from controlsHidden, while the single tap reads
			// controlsVisible.
			if (player.controlsHidden == true) {
				player.showControls();
				player.cancelHideControls();
				player.scheduleHideControls();
			} else {
				player.hideControls();
				player.cancelHideControls();
				player.scheduleHideControls();
			}
			return true;
		}
		// Returns true either way, so the gesture counts as handled even when locked or in ad
		// mode.
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}
	
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		if ((!player.isAdMode) && (player.controlsUnlocked)) {
			if (player.controlsVisible == false) {
				player.showControls();
				player.cancelHideControls();
				player.scheduleHideControls();
			} else {
				player.hideControls();
				player.cancelHideControls();
				player.scheduleHideControls();
			}
			return true;
		}
		return true;
	}

}
