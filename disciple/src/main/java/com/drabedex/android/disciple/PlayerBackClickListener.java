package com.drabedex.android.disciple;

import android.view.View;
import android.view.View.OnClickListener;

class PlayerBackClickListener implements OnClickListener   {
	final VideoViewPlayer player;

	PlayerBackClickListener(VideoViewPlayer player) {
		this.player = player;
	}

	@Override
	public void onClick(View v) {
			player.finish();
		
	}

}
