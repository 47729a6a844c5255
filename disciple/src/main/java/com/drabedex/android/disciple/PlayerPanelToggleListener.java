/*
 * Toggles keepControlsWhenPaused and the overlay image, posting message 4 or message 3 to the
 * player's handler with a 1 ms delay.
 */
package com.drabedex.android.disciple;

import android.view.View;
import android.view.View.OnClickListener;

class PlayerPanelToggleListener implements OnClickListener {
	final VideoViewPlayer player;

	PlayerPanelToggleListener(VideoViewPlayer player) {
		this.player = player;
	}

	@Override
	public void onClick(View v) {
		if (player.keepControlsWhenPaused) {
			// Removing any queued message with the same code first leaves only one pending.
			player.handler.removeMessages(4);
			player.handler.sendEmptyMessageDelayed(4, 1);
			player.keepControlsWhenPaused = false;
			player.pauseOverlay.setImageResource(R.drawable.player_fill);
		} else {
			player.handler.removeMessages(3);
			player.handler.sendEmptyMessageDelayed(3, 1);
			player.cancelHide();
			player.scheduleHide();
			player.keepControlsWhenPaused = true;
			player.pauseOverlay.setImageResource(R.drawable.player_fill_cancel);
		}

	}

}
