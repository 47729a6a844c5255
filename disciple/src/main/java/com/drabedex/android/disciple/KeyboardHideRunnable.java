/*
 * When run, it finishes the register activity that created it.
 */
package com.drabedex.android.disciple;

class KeyboardHideRunnable implements Runnable {
	final RegisterActivity activity;
	KeyboardHideRunnable(RegisterActivity registerActivity) {
		activity = registerActivity;
	}
	public void run() {
		activity.finish();
	}
}
