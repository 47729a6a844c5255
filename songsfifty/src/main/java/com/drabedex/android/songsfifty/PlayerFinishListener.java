/*
 * Click handler whose only action is calling finish on the player it holds.
 */
package com.drabedex.android.songsfifty;

import android.view.View;

class PlayerFinishListener implements View.OnClickListener {

	final VideoViewPlayer player;

	PlayerFinishListener(VideoViewPlayer videoViewPlayer) {
		player = videoViewPlayer;
	}

	@Override
	public void onClick(View v) {
		player.finish();
	}

}
