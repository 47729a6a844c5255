/*
 * Finishes the held about activity whenever a click arrives on any view this listener is set on.
 */
package com.drabedex.android.songsfifty;

import android.view.View;

/**
 * 关闭视图点击 监听
 * 
 */
class AboutCloseListener implements android.view.View.OnClickListener {
	final AboutActivity activity;

	AboutCloseListener(AboutActivity about) {
		activity = about;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
