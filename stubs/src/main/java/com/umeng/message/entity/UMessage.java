// 替身 (stand-in) for the Umeng push SDK's message: reads the fields the apps use from a push JSON body.
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class UMessage {
	public String title;
	public String text;
	public String custom;
	public int builder_id;

	// Umeng's form: {"msg_id":..,"body":{"title":..,"text":..,"custom":..,"builder_id":..}}
	public UMessage(JSONObject json) throws JSONException {
		JSONObject body = json.has("body") ? json.getJSONObject("body") : json;
		title = body.optString("title");
		text = body.optString("text");
		custom = body.optString("custom");
		builder_id = body.optInt("builder_id", 0);
	}
}
