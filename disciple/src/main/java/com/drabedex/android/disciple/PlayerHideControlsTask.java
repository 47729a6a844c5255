/*
 * Hides the top bar, bottom controls and side list, shows the ad panel, then calls resumePlayback
 * on the player.
 */
package com.drabedex.android.disciple;

import android.view.View;

class PlayerHideControlsTask implements Runnable {
	final VideoViewPlayer player;
	
	PlayerHideControlsTask(VideoViewPlayer player){
		this.player=player;
	}

	@Override
	public void run() {
		player.topBar.setVisibility(View.GONE);
		player.bottomControls.setVisibility(View.GONE);
		player.listPanel.setVisibility(View.GONE);
		player.adPanel.setVisibility(View.VISIBLE);
		player.resumePlayback();
	}

}
