/*
 * Click handler that closes the AboutActivity it was given by calling finish on it.
 */
package com.drabedex.android.disciple;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	final AboutActivity activity;

	FinishClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
