/*
 * Listens to list scrolling for the player. Each scroll-state change calls cancelHideControls and
 * then scheduleHideControls, while onScroll position updates are ignored.
 */
package com.drabedex.android.songsfifty;

import android.widget.AbsListView;

class PlayerScrollListener implements AbsListView.OnScrollListener {

	final VideoViewPlayer player;

	PlayerScrollListener(VideoViewPlayer videoViewPlayer) {
		player = videoViewPlayer;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		player.cancelHideControls();
		player.scheduleHideControls();
	}

}
