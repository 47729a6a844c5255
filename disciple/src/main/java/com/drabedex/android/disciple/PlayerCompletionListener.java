/*
 * Forwards MediaPlayer completion to the player's onPlaybackEnded. The parameter shadows the
 * field, so the field is reached through this.player.
 */
package com.drabedex.android.disciple;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

class PlayerCompletionListener implements OnCompletionListener{
	final VideoViewPlayer player;
 
	PlayerCompletionListener(VideoViewPlayer player){
		this.player=player;
	}
	@Override
	public void onCompletion(MediaPlayer player) {
		this.player.onPlaybackEnded();
	}

}
