package com.drabedex.android.disciple.request;

/**
 * 请求：接口 banner
 */
public class BannerRequest {
    public String getPath() {
        return "banner";
    }
}
