package com.drabedex.android.disciple.internal.parser;

import com.drabedex.android.disciple.client.ObjectResponse;

/**
 * 对象反序列化，将json字符串转换成java对象
 */
public interface Deserializer {

    /**
     * 将json字符串转换成java对象
     * 
     * @param json
     *            json字符串对象
     * 
     * @param instanceClass
     *            java 对象Class
     */
    public <T extends ObjectResponse> T fromJson(String json, Class<T> instanceClass);

}
