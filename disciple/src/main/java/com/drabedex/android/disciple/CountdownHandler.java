/*
 * Handler bound to the register screen whose handleMessage ignores every message, so only
 * runnables posted to it do any work.
 */
package com.drabedex.android.disciple;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
	final RegisterActivity activity;
	CountdownHandler(RegisterActivity registerActivity) {
		super();
		activity = registerActivity;
	}
	public void handleMessage(Message message) {
	}
}
