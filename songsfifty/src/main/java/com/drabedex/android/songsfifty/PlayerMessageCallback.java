/*
 * Maps handler messages to control visibility: MSG_HIDE_CONTROLS hides the controls, what 3 shows
 * them, and other messages are ignored. Returning false lets the Handler's own handleMessage still
 * run.
 */
package com.drabedex.android.songsfifty;

import android.os.Handler;
import android.os.Message;

class PlayerMessageCallback implements Handler.Callback{

	final VideoViewPlayer player;
	
	PlayerMessageCallback(VideoViewPlayer videoViewPlayer) {
		player = videoViewPlayer;
	}

	@Override
	public boolean handleMessage(Message msg) {
	      switch (msg.what)
		      {
			      case VideoViewPlayer.MSG_HIDE_CONTROLS:
			    	  player.hideControls();
			        break;
			      case 3:
			    	  player.showControls();
			        break;
		      }
	      return false;
	}

}
