package com.drabedex.android.disciple.net;

import android.content.Context;

/**
 * <p>网络状态</p>
 */
public class NetworkUtils {

	public static boolean isNetworkAvailable(Context context) {
		return NetworkStatus.isNetworkAvailable(context);
	}

	public static boolean isWifi(Context context) {
		return NetworkStatus.isWifi(context);
	}
}
