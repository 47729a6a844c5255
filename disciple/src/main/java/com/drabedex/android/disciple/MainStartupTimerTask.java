/*
 * Timer task that, when it fires on the timer's thread, clears MainActivity's static exitPending
 * flag and sets exitTimerStarted.
 */
package com.drabedex.android.disciple;

import java.util.TimerTask;

class MainStartupTimerTask extends TimerTask{
    final MainActivity activity;

    MainStartupTimerTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity.exitPending = false;
        MainActivity.exitTimerStarted = true;
    }
}
