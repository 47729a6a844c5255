/*
 * Handler callback for the player: message 3 shows the controls, message 4 hides them, and any
 * other code is ignored. Returning false lets the Handler's own handleMessage run as well.
 */
package com.drabedex.android.disciple;

import android.os.Handler;
import android.os.Message;

class PlayerMessageHandler implements Handler.Callback{
	final VideoViewPlayer player;
	
	PlayerMessageHandler(VideoViewPlayer player){
		this.player=player;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
      	case 3:
      		player.showControls();
				break;
			case 4:
				player.hideControls();
				break;
			default:
				break;
			}
		return false;
	}

}
