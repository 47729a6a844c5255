/*
 * Runs once the video is ready. It hides the loading spinner, percent text and label, and restarts
 * the controls' auto-hide timer. In ad mode it also shows how many seconds of ad remain, taken
 * from the video duration.
 */
package com.drabedex.android.songsfifty;

import android.media.MediaPlayer;
import android.view.View;

import com.drabedex.android.songsfifty.internal.util.TimeUtils;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener{

	final VideoViewPlayer player;
	
	PlayerPreparedListener(VideoViewPlayer videoViewPlayer) {
		this.player = videoViewPlayer;
	}

	public void onPrepared(MediaPlayer mediaplayer)
	  {
		  System.out.println("==================onPrepared=");
		  player.loadingProgress.setVisibility(View.GONE);
		  player.percentText.setVisibility(View.GONE);
		  player.loadingLabel.setVisibility(View.GONE);
	      player.cancelHideControls();
	      player.scheduleHideControls();
		  if (player.isAdMode)
	      {
			int playerDuration = TimeUtils.toSeconds(player.videoView.getDuration());
		    // The countdown starts from the full duration in seconds, since nothing has played
		    // yet; a 30-second ad shows 30.
		    player.adCountdownText.setText("广告还有 " + (playerDuration - 0) + " S");
	      }
  }

}
