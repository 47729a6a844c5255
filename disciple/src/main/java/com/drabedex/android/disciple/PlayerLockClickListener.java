/*
 * Toggles the side list panel on each click, keeping sideListVisible in step with the panel's
 * visibility. Every click also restarts the control hide timer.
 */
package com.drabedex.android.disciple;

import android.view.View;
import android.view.View.OnClickListener;

class PlayerLockClickListener implements OnClickListener {
	final VideoViewPlayer player;

	PlayerLockClickListener(VideoViewPlayer player) {
		this.player = player;
	}

	@Override
	public void onClick(View v) {
		player.cancelHide();
		player.scheduleHide();
		if (player.sideListVisible == false) {
			player.sideListVisible = true;
			player.listPanel.setVisibility(View.VISIBLE);
		} else {
			player.sideListVisible = false;
			player.listPanel.setVisibility(View.GONE);
		}
	}

}
