/*
 * Restarts the player's hide timer on every list scroll-state change by cancelling the pending
 * hide and scheduling a fresh one; per-frame onScroll callbacks do nothing.
 */
package com.drabedex.android.disciple;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class PlayerScrollListener implements OnScrollListener {
	final VideoViewPlayer player;
	
	PlayerScrollListener(VideoViewPlayer player){
		this.player=player;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		player.cancelHide();
		player.scheduleHide();
	}

}
