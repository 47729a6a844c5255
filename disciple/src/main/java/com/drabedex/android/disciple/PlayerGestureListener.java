/*
 * Turns taps on the player surface into show/hide toggles for the controls, acting only when
 * autoPlay is off and keepControlsWhenPaused is on. Single taps test controlsShown and double taps
 * test controlsHidden. Each toggle restarts the hide timer.
 */
package com.drabedex.android.disciple;

import android.view.GestureDetector;
import android.view.MotionEvent;

class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
	final VideoViewPlayer player;
	
	PlayerGestureListener(VideoViewPlayer player){
		this.player=player;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}
	
	  @Override
	  public boolean onSingleTapConfirmed(MotionEvent e) {
		if (player.autoPlay == false&&player.keepControlsWhenPaused) {
				if (player.controlsShown == false) {
					player.showControls();
					player.cancelHide();
					player.scheduleHide();
				} else {
					player.hideControls();
					player.cancelHide();
					player.scheduleHide();
				}
			}
		
	    // Returning true marks the tap as handled even when no toggle ran.
	    return true;
	  }
	
	  @Override
	  public boolean onDoubleTap(MotionEvent e) {
		if (player.autoPlay == false&&player.keepControlsWhenPaused) {
			if (player.controlsHidden) {
				player.showControls();
				player.cancelHide();
				player.scheduleHide();
			} else {
				player.hideControls();
				player.cancelHide();
				player.scheduleHide();
			
	    }
	     return true;
	    }
		return true;
	  }
}
