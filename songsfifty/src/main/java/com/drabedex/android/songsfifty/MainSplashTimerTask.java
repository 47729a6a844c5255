/*
 * Timer task that resets MainActivity's static exit flags: it clears exitPending and sets
 * exitTimerStarted.
 */
package com.drabedex.android.songsfifty;

import java.util.TimerTask;

class MainSplashTimerTask extends TimerTask {

	final MainActivity activity;

	MainSplashTimerTask(MainActivity activity) {
		this.activity = activity;
	}

	public void run() {
		MainActivity.exitPending = false;
		MainActivity.exitTimerStarted = true;
	}
}
