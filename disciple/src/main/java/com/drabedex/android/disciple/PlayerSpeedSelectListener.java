/*
 * Handles picks from the play mode popup. It dismisses the popup, resets playCount, and maps the
 * clicked item to playMode 0 through 4, setting the matching button image.
 */
package com.drabedex.android.disciple;

import android.view.View;
import android.view.View.OnClickListener;

public class PlayerSpeedSelectListener implements OnClickListener {
	final VideoViewPlayer player;
	
	public PlayerSpeedSelectListener(VideoViewPlayer player){
		this.player=player;
	}

	@Override
	public void onClick(View v) {
		player.popupWindow.dismiss();
		player.playCount = 0;
		// View equals is identity, so only the exact item views match. A view that matches no item
		// still dismisses the popup and resets playCount but keeps the current mode.
		if (v.equals(player.popupItem1)) {
			player.playMode = 0;
			player.playModeButton.setImageResource(R.drawable.play_sort);
		} else if (v.equals(player.popupItem2)) {
			player.playMode = 1;
			player.playModeButton.setImageResource(R.drawable.play_upddown);
		} else if (v.equals(player.popupItem3)) {
			player.playMode = 2;
			player.playModeButton.setImageResource(R.drawable.play_cycle);
		} else if (v.equals(player.popupItem4)) {
			player.playMode = 3;
			player.playModeButton.setImageResource(R.drawable.play_cycle_all);
		} else if (v.equals(player.popupItem5)) {
			player.playMode = 4;
			player.playModeButton.setImageResource(R.drawable.play_nocycle);
		}
	}

}
