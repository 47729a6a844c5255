/*
 * Finishes the register activity when run, so the close can be posted to a handler.
 */
package com.drabedex.android.songsfifty;

class CloseRegisterRunnable implements Runnable {
    final RegisterActivity activity;

    CloseRegisterRunnable(RegisterActivity outerInstance) {
        activity = outerInstance;
    }

    public void run() {
        activity.finish();
    }
}
