package com.drabedex.android.songsfifty.request;

/**
 * 请求：接口 apps
 */
public class AppInfoRequest {
	public String getPath() {
		return "apps";
	}
}
