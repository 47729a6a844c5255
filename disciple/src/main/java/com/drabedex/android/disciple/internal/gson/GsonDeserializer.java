/*
 * Turns a JSON string into the requested response type. Each call builds a fresh Gson with
 * DateTypeAdapter registered for Date and a second-precision date pattern, so no Gson instance is
 * shared between calls.
 */
package com.drabedex.android.disciple.internal.gson;

import com.google.gson.GsonBuilder;
import com.drabedex.android.disciple.client.ObjectResponse;
import com.drabedex.android.disciple.internal.parser.Deserializer;
import com.drabedex.android.disciple.internal.util.DateTypeAdapter;

import java.util.Date;

/**
 * 对象反序列化，json字符串转换成java对象
 */
public class GsonDeserializer implements Deserializer {

    @Override
    public <T extends ObjectResponse> T fromJson(String json, Class<T> instanceClass) {

        GsonBuilder builder = new GsonBuilder();

        builder.registerTypeAdapter(Date.class, new DateTypeAdapter()).setDateFormat(
                "yyyy-MM-dd HH:mm:ss");

        return builder.create().fromJson(json, instanceClass);
    }

}
