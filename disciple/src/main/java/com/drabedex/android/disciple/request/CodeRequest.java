package com.drabedex.android.disciple.request;

/**
 * 请求：按手机号取验证码，json请求体 {"mobile":"..."}
 */
public class CodeRequest {
    private String jsonBody;

    public String getPath() {
        return "code";
    }

    public String getJsonBody() {
        return jsonBody;
    }

    public void setJsonBody(String jsonBody) {
        this.jsonBody = jsonBody;
    }
}
