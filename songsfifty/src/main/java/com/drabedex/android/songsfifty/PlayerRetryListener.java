/*
 * Click handler whose only action is calling hideGuide on the player it holds.
 */
package com.drabedex.android.songsfifty;

import android.view.View;

class PlayerRetryListener implements View.OnClickListener {

	final VideoViewPlayer player;

	PlayerRetryListener(VideoViewPlayer videoViewPlayer) {
		player = videoViewPlayer;
	}

	@Override
	public void onClick(View v) {
		player.hideGuide();
	}

}
