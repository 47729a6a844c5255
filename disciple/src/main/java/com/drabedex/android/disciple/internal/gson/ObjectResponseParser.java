/*
 * Parses raw response text into the response type fixed at construction. It passes the string and
 * that class to a new GsonDeserializer for every call.
 */
package com.drabedex.android.disciple.internal.gson;

import com.drabedex.android.disciple.client.ObjectResponse;
import com.drabedex.android.disciple.client.ResponseParser;

public class ObjectResponseParser<T extends ObjectResponse> implements ResponseParser<T> {
    /**
     * This is the Class token that tells Gson which concrete type to build.
     */
    private Class<T> responseClass;

    /**
     * 构造方法
     * 
     * @param responseClass
     *            返回类型对象Class
     */
    public ObjectResponseParser(Class<T> responseClass) {
        this.responseClass = responseClass;
    }

    @Override
    public T parse(String rawResponse) {

        return new GsonDeserializer().fromJson(rawResponse, responseClass);
    }

}
