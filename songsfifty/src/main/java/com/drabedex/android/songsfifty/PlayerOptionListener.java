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
		if (v.equals(player.popupItem1)) {
			player.playLimitMode = 0;
			player.shareButton.setImageResource(2130837518);
		} else if (v.equals(player.popupItem2)) {
			player.playLimitMode = 1;
			player.shareButton.setImageResource(2130837587);
		} else if (v.equals(player.popupItem3)) {
			player.playLimitMode = 2;
			player.shareButton.setImageResource(2130837561);
		} else if (v.equals(player.popupItem4)) {
			player.playLimitMode = 3;
			player.shareButton.setImageResource(2130837562);
		} else if (v.equals(player.popupItem5)) {
			player.playLimitMode = 4;
			player.shareButton.setImageResource(2130837560);
		}
	}
}
