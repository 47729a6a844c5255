/*
 * Push message handler: it parses the intent's "body" extra as JSON into a UMessage, logs the
 * body, custom, title and text, and reports a click for the message through UTrack. Any exception
 * from parsing or tracking is caught and only logged.
 */
package com.drabedex.android.songsfifty;

import android.content.Context;
import android.content.Intent;

import com.umeng.common.message.Log;
import com.umeng.message.UTrack;
import com.umeng.message.UmengBaseIntentService;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

/**
 * 友盟推送服务。
 */
public class MyPushIntentService extends UmengBaseIntentService {

	private static final String TAG = MyPushIntentService.class.getName();

	@Override
	protected void onMessage(Context context, Intent intent) {
		super.onMessage(context, intent);
		// Malformed JSON throws here, so nothing is logged or tracked for that message.
		try {
			String message = intent.getStringExtra("body");
			UMessage msg = new UMessage(new JSONObject(message));
			Log.d(TAG, "message=" + message); //消息体
			Log.d(TAG, "custom=" + msg.custom); //自定义消息的内容
			Log.d(TAG, "title=" + msg.title); //通知标题
			Log.d(TAG, "text=" + msg.text); //通知内容
			UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
	}

}
