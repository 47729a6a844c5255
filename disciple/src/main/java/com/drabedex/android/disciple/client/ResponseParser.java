package com.drabedex.android.disciple.client;

/**
 * 将服务器返回的字符串解析成返回对象
 */
public interface ResponseParser<T extends ObjectResponse> {
    T parse(String rawResponse);
}
