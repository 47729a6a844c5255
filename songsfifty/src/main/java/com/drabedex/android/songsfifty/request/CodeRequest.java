package com.drabedex.android.songsfifty.request;

/**
 * 请求：按手机号取验证码，json请求体 {"mobile":"..."}
 */
public class CodeRequest {
	private String body;

	public String getPath() {
		return "code";
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}
}
