/*
 * Ticks the resend button's countdown on the register screen: each run reschedules itself, then
 * increments countdown and shows it on the button.
 */
package com.drabedex.android.disciple;

class CountdownRunnable implements Runnable {
	final RegisterActivity activity;
	CountdownRunnable(RegisterActivity registerActivity) {
		activity = registerActivity;
	}
	public void run() {
		activity.countdownHandler.postDelayed(this, activity.countdownInterval);
		activity.countdown = activity.countdown + 1;
		System.out.println("======"+activity.countdown);
		activity.sendCodeButton.setText("重新发送("+activity.countdown+")");
		// At exactly 30 the countdown cancels the pending tick and restores the button's text,
		// background and enabled state.
		if (activity.countdown == 30) {
			// The tick posted at the start of this run is still pending, so it has to be removed
			// here or the count keeps running.
			activity.countdownHandler.removeCallbacks(activity.countdownRunnable);
			activity.sendCodeButton.setEnabled(true);
			activity.sendCodeButton.setBackgroundResource(R.drawable.square_button);
			activity.sendCodeButton.setText("获取验证码");
		}
	}
}
