/*
 * Handler for the register activity; handleMessage has no statements, so any message sent to it
 * has no effect.
 */
package com.drabedex.android.songsfifty;

import android.os.Handler;
import android.os.Message;

class RegisterHandler extends Handler {
    final RegisterActivity activity;

    RegisterHandler(RegisterActivity outerInstance) {
        activity = outerInstance;
    }

    public void handleMessage(Message msg) {
    }
}
