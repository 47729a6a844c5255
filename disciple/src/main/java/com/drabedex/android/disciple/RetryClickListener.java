/*
 * Retries data loading: it hides the retry view, shows a loading message, and starts the
 * ServiceSongData service.
 */
package com.drabedex.android.disciple;

import android.content.Intent;
import android.view.View;

import com.drabedex.android.disciple.down.ServiceSongData;

class RetryClickListener implements View.OnClickListener {
	final MyUpdateActivity activity;
	RetryClickListener(MyUpdateActivity myUpdateActivity) {
		activity = myUpdateActivity;
	}
	public void onClick(View view) {
		activity.retryView.setVisibility(View.GONE);
		activity.statusView.setText("数据加载中...");
		// The service is started with an explicit intent, so no result comes back through this
		// listener.
		Intent intent = new Intent(activity.context, ServiceSongData.class);
		activity.startService(intent);
	}
}
