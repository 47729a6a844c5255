/*
 * Contract for turning a JSON string into an instance of a given ObjectResponse subtype.
 */
package com.drabedex.android.songsfifty.internal.converter;

import com.drabedex.android.songsfifty.client.ObjectResponse;

public interface ObjectConverter {
	<T extends ObjectResponse> T fromJson(String jsonStr,Class<T> clazz);
}
