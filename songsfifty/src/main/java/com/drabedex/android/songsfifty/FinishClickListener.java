/*
 * Click handler that calls finish on the held player whenever its view is tapped.
 */
package com.drabedex.android.songsfifty;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	final VideoViewPlayer player;

	FinishClickListener(VideoViewPlayer videoViewPlayer) {
		player = videoViewPlayer;
	}

	@Override
	public void onClick(View v) {
		player.finish();
	}

}
