/*
 * Handles Umeng notification clicks whose action is custom by showing the message's custom field
 * as a long toast; other click actions stay with the base class.
 */
package com.drabedex.android.disciple;

import android.content.Context;
import android.widget.Toast;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

class PushNotificationClickHandler extends UmengNotificationClickHandler {
    final MyApplication application;

    PushNotificationClickHandler(MyApplication application) {
        this.application = application;
    }

    @Override
    public void dealWithCustomAction(Context context, UMessage message) {
        Toast.makeText(context, message.custom, Toast.LENGTH_LONG).show();
    }
}
