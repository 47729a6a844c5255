/*
 * Restarts the control hide timer, then opens the player's popup at the top bar, at an x equal to
 * the bar's width minus 126.
 */
package com.drabedex.android.disciple;

import android.view.View;
import android.view.View.OnClickListener;

class PlayerMenuClickListener implements OnClickListener {
	final VideoViewPlayer player;

	PlayerMenuClickListener(VideoViewPlayer player) {
		this.player = player;
	}

	@Override
	public void onClick(View v) {
		player.cancelHide();
		player.scheduleHide();
		player.showPopupAt(player.topBar,player.topBar.getWidth()-126,0,0);
	}
}
