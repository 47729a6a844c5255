/*
 * Finishes the player activity when the close control is clicked. Nothing is saved or stopped here
 * first.
 */
package com.drabedex.android.disciple;

import android.view.View;
import android.view.View.OnClickListener;

class PlayerCloseClickListener implements OnClickListener{
	final VideoViewPlayer player;
	
	PlayerCloseClickListener(VideoViewPlayer player){
		this.player=player;
	}

	@Override
	public void onClick(View v) {
		player.finish();
	}

}
