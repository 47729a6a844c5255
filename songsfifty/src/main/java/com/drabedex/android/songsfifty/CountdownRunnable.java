/*
 * Runs the resend button's countdown on the activity's handler: each run posts itself again, adds
 * one to the shared counter and shows it on the button, until the counter reaches 30.
 */
package com.drabedex.android.songsfifty;

class CountdownRunnable implements Runnable {
    final RegisterActivity activity;

    CountdownRunnable(RegisterActivity outerInstance) {
        activity = outerInstance;
    }

    public void run() {
        // It reposts first to keep the tick chain alive, and the removeCallbacks below cancels
        // that post.
        activity.countdownHandler.postDelayed(this, activity.countdownDelay);
        activity.countdownSeconds++;
        System.out.println("======" + activity.countdownSeconds);
        activity.sendCodeButton.setText("重新发送(" + activity.countdownSeconds + ")");
        // The check uses ==, so the counter must start below 30 and step by one; from 0 it stops
        // on the 30th tick. removeCallbacks targets activity.countdownRunnable, so this instance
        // must be the one stored there.
        if (activity.countdownSeconds == 30) {
            activity.countdownHandler.removeCallbacks(activity.countdownRunnable);
            activity.sendCodeButton.setEnabled(true);
            activity.sendCodeButton.setBackgroundResource(R.drawable.btn_trans_selector);
            activity.sendCodeButton.setText("获取验证码");
        }
    }
}
