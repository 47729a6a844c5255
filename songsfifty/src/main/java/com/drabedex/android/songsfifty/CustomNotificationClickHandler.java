/*
 * Handles taps on Umeng push notifications: for a custom action, the message's custom text is
 * shown as a long toast using the context the library passes.
 */
package com.drabedex.android.songsfifty;

import android.content.Context;
import android.widget.Toast;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

//通知栏处理
class CustomNotificationClickHandler extends UmengNotificationClickHandler {

	final MyApplication application;

	CustomNotificationClickHandler(MyApplication application) {
		this.application = application;
	}

	/**
	 * 自定义行为的回调处理
	 */
	public void dealWithCustomAction(Context context, UMessage msg) {
		Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
	}
}
