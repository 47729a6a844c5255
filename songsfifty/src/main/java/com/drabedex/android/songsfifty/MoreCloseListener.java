/*
 * Close button handler for the More screen; it finishes the MoreActivity it was given.
 */
package com.drabedex.android.songsfifty;

import android.view.View;

class MoreCloseListener implements View.OnClickListener {

	final MoreActivity activity;

	MoreCloseListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();// 结束当前的activity的生命周期
	}

}
