package com.drabedex.android.songsfifty.request;

/**
 * 请求：接口 songs
 */
public class SongRequest {
	public String getPath() {
		return "songs";
	}
}
