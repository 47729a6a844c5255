/*
 * Work posted by AppPushMessageHandler for a custom push message: it reports the message as
 * clicked to Umeng's UTrack and shows the message's custom payload in a long toast.
 */
package com.drabedex.android.disciple;

import android.content.Context;
import android.widget.Toast;

import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

class PushMessageTrackRunnable implements Runnable {
    final AppPushMessageHandler owner;
    final UMessage message;
    final Context context;

    PushMessageTrackRunnable(AppPushMessageHandler owner, UMessage message, Context context) {
        this.owner = owner;
        this.message = message;
        this.context = context;
    }

    @Override
    public void run() {
        // The tracker is obtained from the application context held by the owner, while the toast
        // uses the context that came with the message.
        UTrack tracker = UTrack.getInstance(owner.application.getApplicationContext());
        tracker.trackMsgClick(message);
        Toast.makeText(context, message.custom, Toast.LENGTH_LONG).show();
    }
}
