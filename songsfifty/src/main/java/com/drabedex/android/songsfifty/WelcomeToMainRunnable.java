/*
 * Opens MainActivity and then finishes the welcome screen, so back navigation does not return to
 * it.
 */
package com.drabedex.android.songsfifty;

import android.content.Intent;

class WelcomeToMainRunnable implements Runnable {

	final WelcomeActivity activity;

	WelcomeToMainRunnable(WelcomeActivity welcomeActivity) {
		this.activity = welcomeActivity;
	}

	@Override
	public void run() {
		Intent intent = new Intent(this.activity, MainActivity.class);
		this.activity.startActivity(intent);
		this.activity.finish();
	}

}
