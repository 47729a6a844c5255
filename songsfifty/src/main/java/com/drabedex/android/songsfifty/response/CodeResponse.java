package com.drabedex.android.songsfifty.response;

import com.drabedex.android.songsfifty.client.ObjectResponse;
import com.drabedex.android.songsfifty.domain.CodeEntity;

/**
 * 验证码返回：retcode "0" 为成功
 */
public class CodeResponse extends ObjectResponse {
	private String retcode;
	private CodeEntity data;

	public String getRetcode() {
		return retcode;
	}

	public CodeEntity getData() {
		return data;
	}
}
