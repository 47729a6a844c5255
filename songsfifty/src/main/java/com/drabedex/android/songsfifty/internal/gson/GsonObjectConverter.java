/*
 * Implements ObjectConverter with Gson. Each call builds a new Gson instance with a
 * DateTypeAdapter registered for Date and a "yyyy-MM-dd HH:mm:ss" date pattern, then parses the
 * string into the requested class.
 */
package com.drabedex.android.songsfifty.internal.gson;

import com.google.gson.GsonBuilder;
import com.drabedex.android.songsfifty.client.ObjectResponse;
import com.drabedex.android.songsfifty.internal.converter.ObjectConverter;
import com.drabedex.android.songsfifty.internal.util.DateTypeAdapter;

import java.util.Date;

public class GsonObjectConverter implements ObjectConverter {
	@Override
	public <T extends ObjectResponse> T fromJson(String jsonStr, Class<T> clazz) {
		GsonBuilder builder =new GsonBuilder();
		builder.registerTypeAdapter(Date.class,new DateTypeAdapter()).setDateFormat("yyyy-MM-dd HH:mm:ss");
		// Gson returns null for a null input string rather than throwing.
		return builder.create().fromJson(jsonStr,clazz);
	}
}
