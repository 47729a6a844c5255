// 替身 (stand-in) for the Umeng push SDK's notification click handler (base for the apps' handlers).
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

	public void dealWithCustomAction(Context context, UMessage msg) {
	}
}
