/*
 * Applies the play-limit choice picked from the popup. It closes the popup, resets playCount, and
 * maps popup items one through five to playLimitMode 0 through 4, each with a matching mode icon.
 */
package com.drabedex.android.songsfifty;

import android.view.View;

public class PlayerOptionListener implements View.OnClickListener {

	final VideoViewPlayer player;

	public PlayerOptionListener(VideoViewPlayer videoViewPlayer) {
		player = videoViewPlayer;
	}

	@Override
	public void onClick(View v) {
		player.popupWindow.dismiss();
		player.playCount = 0;
		// A view matching no item still closes the popup and zeroes playCount, but the current
		// mode and icon stay unchanged.
		if (v.equals(player.popupItem1)) {
			player.playLimitMode = 0;
			player.playModeButton.setImageResource(R.drawable.circle_mode);
		} else if (v.equals(player.popupItem2)) {
			player.playLimitMode = 1;
			player.playModeButton.setImageResource(R.drawable.single_mode);
		} else if (v.equals(player.popupItem3)) {
			player.playLimitMode = 2;
			player.playModeButton.setImageResource(R.drawable.play3songs);
		} else if (v.equals(player.popupItem4)) {
			player.playLimitMode = 3;
			player.playModeButton.setImageResource(R.drawable.play5songs);
		} else if (v.equals(player.popupItem5)) {
			player.playLimitMode = 4;
			player.playModeButton.setImageResource(R.drawable.play10songs);
		}
	}
}
