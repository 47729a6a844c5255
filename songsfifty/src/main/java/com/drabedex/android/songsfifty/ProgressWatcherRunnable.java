/*
 * Polls the loading bar every progressCheckDelay and logs whether its value changed since the last
 * run. It then stores the value for the next comparison and reposts itself.
 */
package com.drabedex.android.songsfifty;

import com.drabedex.android.songsfifty.internal.util.LogUtil;

class ProgressWatcherRunnable implements Runnable {

	final VideoViewPlayer player;

	ProgressWatcherRunnable(VideoViewPlayer videoViewPlayer) {
		player = videoViewPlayer;
	}

	@Override
	public void run() {
		// An exception before the repost stops the polling without any log.
		try {
			if (player.lastLoadingProgress == player.loadingProgress.getProgress()) {
				LogUtil.debug("===============pb==进度条没有更新");
			} else {
				LogUtil.debug("===============pb.getProgress="
						+ player.loadingProgress
								.getProgress());
			}
			player.handler.postDelayed(this,
					player.progressCheckDelay);
			player.lastLoadingProgress = player.loadingProgress
					.getProgress();
		} catch (Exception e) {
		}
	}

}
