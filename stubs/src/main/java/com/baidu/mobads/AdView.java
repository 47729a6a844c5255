// 替身 (stand-in) for the Baidu mobads SDK's banner view: an empty view that shows no ad and reaches no server.
// setAppSid/setAppSec are the names disciple calls, a/b the obfuscated ones songsfifty calls.
package com.baidu.mobads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {
	private AdViewListener listener;

	public AdView(Context context, String adPlaceId) {
		super(context);
	}

	public static void setAppSid(Context context, String appSid) {
	}

	public static void setAppSec(Context context, String appSec) {
	}

	public static void a(Context context, String appSid) {
		setAppSid(context, appSid);
	}

	public static void b(Context context, String appSec) {
		setAppSec(context, appSec);
	}

	public void setListener(AdViewListener listener) {
		this.listener = listener;
	}
}
