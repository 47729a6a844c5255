/*
 * Polls the loading spinner. It logs whether the spinner's progress changed since the last run,
 * then reschedules itself on the player's handler after timeoutMillis.
 */
package com.drabedex.android.disciple;

import com.drabedex.android.disciple.internal.util.LogUtil;

class ProgressPollTask implements Runnable {
	final VideoViewPlayer player;

	ProgressPollTask(VideoViewPlayer player) {
		this.player = player;
	}

	@Override
	public void run() {
		try {
				if (player.lastIndex == player.loadingSpinner.getProgress()) {
						LogUtil.debug("===============pb==进度条没有更新");
				} else {
					LogUtil.debug("===============pb.getProgress="+player.loadingSpinner.getProgress());
				}
				// Exceptions are swallowed, so any throw before this repost ends the polling.
				player.handler.postDelayed(this,player.timeoutMillis);
				player.lastIndex = player.loadingSpinner.getProgress();
		} catch (Exception e) {
		}

	}

}
