/*
 * Click handler that only asks the player to hide its bottom bars; the clicked view is ignored.
 */
package com.drabedex.android.disciple;

import android.view.View;
import android.view.View.OnClickListener;

class PlayerRetryClickListener implements OnClickListener{
	final VideoViewPlayer player;
	
	PlayerRetryClickListener(VideoViewPlayer player){
		this.player=player;
	}

	@Override
	public void onClick(View v) {
		player.hideBottomBars();
	}

}
