package com.drabedex.android.songsfifty.internal.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * gson 日期转换：数字为毫秒数，字符串为 yyyy-MM-dd HH:mm:ss
 */
public class DateTypeAdapter implements JsonDeserializer<Date> {

	@Override
	public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		JsonPrimitive value = json.getAsJsonPrimitive();
		if (value.isNumber()) {
			return new Date(value.getAsLong());
		}
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(value.getAsString());
		} catch (ParseException e) {
			throw new JsonParseException(e);
		}
	}
}
