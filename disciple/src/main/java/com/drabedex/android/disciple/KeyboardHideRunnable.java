package com.drabedex.android.disciple;

class KeyboardHideRunnable implements Runnable {
	final RegisterActivity activity;
	KeyboardHideRunnable(RegisterActivity registeractivity) {
		activity = registeractivity;
	}
	public void run() {
		activity.finish();
	}
}
