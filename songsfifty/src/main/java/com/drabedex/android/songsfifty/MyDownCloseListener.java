/*
 * Close button handler that finishes the MyDownActivity it holds, closing the downloads screen.
 */
package com.drabedex.android.songsfifty;

import android.view.View;

//关闭按钮
class MyDownCloseListener implements View.OnClickListener {

	final MyDownActivity activity;

	MyDownCloseListener(MyDownActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
