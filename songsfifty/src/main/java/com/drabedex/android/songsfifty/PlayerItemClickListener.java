/*
 * Starts the tapped playlist entry. It clears the position history and failed-file records, makes
 * the entry current, enters ad mode and calls resumePlayback.
 */
package com.drabedex.android.songsfifty;

import android.view.View;
import android.widget.AdapterView;

class PlayerItemClickListener implements AdapterView.OnItemClickListener {

	final VideoViewPlayer player;

	PlayerItemClickListener(VideoViewPlayer videoViewPlayer) {
		player = videoViewPlayer;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		player.positionHistory.clear();
		player.failedFiles.clear();
		player.currentIndex = position;
		player.isAdMode = true;
		player.resumePlayback();
	}

}
