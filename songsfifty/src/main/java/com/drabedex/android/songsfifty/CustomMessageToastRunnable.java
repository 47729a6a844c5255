/*
 * Task that records a click on a push message with the Umeng tracker, then shows the message's
 * custom text as a long toast.
 */
package com.drabedex.android.songsfifty;

import android.content.Context;
import android.widget.Toast;

import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

class CustomMessageToastRunnable implements Runnable {

	private final UMessage message;

	final PushMessageHandler handler;
	private final Context context;

	CustomMessageToastRunnable(PushMessageHandler handler, UMessage message, Context context) {
		this.handler = handler;
		this.message = message;
		this.context = context;
	}

	@Override
	public void run() {
		// The tracker is given the application context from the handler, while the toast uses the
		// context passed in.
		UTrack.getInstance(handler.application.getApplicationContext()).trackMsgClick(message);
		Toast.makeText(context, message.custom, Toast.LENGTH_LONG).show();
	}
}
