package com.drabedex.android.songsfifty.client;

import android.content.Context;

import com.drabedex.android.songsfifty.R;

/**
 * 按应用信息创建的接口客户端，接口地址取自 R.string.base_url
 */
public class DefaultApiClient extends ApiClient {
	public DefaultApiClient(String appName, String appId, String appKey, Context context, boolean debug) {
		super(context.getString(R.string.base_url), appId, appKey, context, debug);
	}
}
