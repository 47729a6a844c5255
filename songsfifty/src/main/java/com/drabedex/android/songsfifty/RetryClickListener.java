/*
 * Handles the retry button: it hides the button, shows a loading message and starts
 * ServiceSongData to load the song data again.
 */
package com.drabedex.android.songsfifty;

import android.content.Intent;
import android.view.View;

import com.drabedex.android.songsfifty.down.ServiceSongData;

class RetryClickListener implements View.OnClickListener {
	final MyUpdateActivity activity;

	RetryClickListener(MyUpdateActivity outerInstance) {
		activity = outerInstance;
	}

	@Override
	public void onClick(View v) {
		activity.retryButton.setVisibility(View.GONE);
		activity.messageView.setText("数据加载中...");
		Intent intent = new Intent(activity.context, ServiceSongData.class);
		activity.startService(intent);

	}
}
