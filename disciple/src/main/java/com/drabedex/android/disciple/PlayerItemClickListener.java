/*
 * Starts playback from a tapped list row. It clears the position history and pending list, sets
 * currentIndex to the row position and autoPlay to true, then resumes playback.
 */
package com.drabedex.android.disciple;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class PlayerItemClickListener implements OnItemClickListener {
	final VideoViewPlayer player;

	PlayerItemClickListener(VideoViewPlayer player) {
		this.player = player;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		player.positionHistory.clear();
		player.pendingDownloads.clear(); // 清空暂存列表
		player.currentIndex = position;
		player.autoPlay = true;
		player.resumePlayback();
	}
}
