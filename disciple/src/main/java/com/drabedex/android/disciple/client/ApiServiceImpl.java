package com.drabedex.android.disciple.client;

import android.content.Context;

import com.drabedex.android.disciple.R;
import com.drabedex.android.disciple.internal.gson.ObjectResponseParser;
import com.drabedex.android.disciple.internal.util.LogUtil;
import com.drabedex.android.disciple.parser.SongResponseParser;
import com.drabedex.android.disciple.request.AppInfoRequest;
import com.drabedex.android.disciple.request.BannerRequest;
import com.drabedex.android.disciple.request.CodeRequest;
import com.drabedex.android.disciple.response.AppResponse;
import com.drabedex.android.disciple.response.BannerResponse;
import com.drabedex.android.disciple.response.CodeResponse;
import com.drabedex.android.disciple.response.SongResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 服务器接口实现：接口地址取自 R.string.bmob_api_key，HttpURLConnection 通信，gson 解析
 */
public class ApiServiceImpl implements ApiService {
    private String appName;
    private String baseUrl;
    private boolean debug;

    public ApiServiceImpl(String appName, String appKey, String appSecret, Context context, boolean debug) {
        this.appName = appName;
        this.baseUrl = context.getString(R.string.bmob_api_key);
        this.debug = debug;
    }

    /**
     * 儿歌目录
     */
    public SongResponse request(SongResponseParser parser) throws IOException {
        return send("songs", null, parser);
    }

    @Override
    public AppResponse getAppInfo(AppInfoRequest request) throws IOException {
        return send(request.getPath(), null, new ObjectResponseParser<AppResponse>(AppResponse.class));
    }

    @Override
    public BannerResponse getBanner(BannerRequest request) throws IOException {
        return send(request.getPath(), null, new ObjectResponseParser<BannerResponse>(BannerResponse.class));
    }

    @Override
    public CodeResponse getCode(CodeRequest request) throws IOException {
        return send(request.getPath(), request.getJsonBody(), new ObjectResponseParser<CodeResponse>(CodeResponse.class));
    }

    /**
     * 有json请求体时POST，否则GET；返回对象保存原始json
     */
    private <T extends ObjectResponse> T send(String path, String jsonBody, ResponseParser<T> parser) throws IOException {
        String url = baseUrl + path;
        if (debug) {
            LogUtil.log("====" + appName + "==请求==" + url);
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(20000);
        try {
            if (jsonBody != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = conn.getOutputStream();
                out.write(jsonBody.getBytes("UTF-8"));
                out.close();
            }
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " " + url);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) != -1) {
                buf.write(b, 0, n);
            }
            in.close();
            String body = buf.toString("UTF-8");
            T response = parser.parse(body);
            if (response != null) {
                response.setBody(body);
            }
            return response;
        } finally {
            conn.disconnect();
        }
    }
}
