package com.drabedex.android.songsfifty.request;

/**
 * 请求：接口 banner
 */
public class BannerRequest {
	public String getPath() {
		return "banner";
	}
}
