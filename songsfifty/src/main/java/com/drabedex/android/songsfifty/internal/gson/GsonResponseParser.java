/*
 * Adapts ResponseParser to Gson. It keeps the target class given to the constructor and hands each
 * fromJson call to a new GsonObjectConverter for that class.
 */
package com.drabedex.android.songsfifty.internal.gson;

import com.drabedex.android.songsfifty.client.ObjectResponse;
import com.drabedex.android.songsfifty.client.ResponseParser;

public class GsonResponseParser<T extends ObjectResponse> implements ResponseParser<T> {
	private Class<T> clazz;
	public GsonResponseParser(Class<T> clazz) {
		this.clazz=clazz;
	}
	@Override
	public T fromJson(String json) {
		return new GsonObjectConverter().fromJson(json, clazz);
	}
}
