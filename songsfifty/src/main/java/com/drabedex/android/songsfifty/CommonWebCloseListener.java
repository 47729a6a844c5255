/*
 * Click handler that closes the web page screen by finishing the activity it was given.
 */
package com.drabedex.android.songsfifty;

import android.view.View;

class CommonWebCloseListener implements View.OnClickListener {

	final CommonWebActivity activity;

	CommonWebCloseListener(CommonWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
