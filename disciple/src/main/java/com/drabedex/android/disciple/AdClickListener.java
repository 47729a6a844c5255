/*
 * Opens a web page for the player's current song: on click, the song's getPic_s() value is passed
 * as the "url" extra to CommonWebActivity.
 */
package com.drabedex.android.disciple;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class AdClickListener implements OnClickListener{
	final VideoViewPlayer player;
	
	AdClickListener(VideoViewPlayer player){
		this.player=player;
	}
	@Override
	public void onClick(View v) {
		// When there is no current song, the click does nothing.
		if(player.currentSong!=null){
	    	String url=player.currentSong.getPic_s();
	    	Intent intent=new Intent(player.context, CommonWebActivity.class);
			intent.putExtra("url", url);
			player.context.startActivity(intent);
	    }
	}

}
