package com.drabedex.android.songsfifty.client;

/**
 * 接口返回对象基类，保存服务器返回的原始json
 */
public class ObjectResponse {
	private transient String body;

	public String getBody() {
		return body;
	}

	void setBody(String body) {
		this.body = body;
	}
}
