package com.drabedex.android.songsfifty.client;

import android.content.Context;

import com.drabedex.android.songsfifty.internal.gson.GsonResponseParser;
import com.drabedex.android.songsfifty.internal.util.LogUtil;
import com.drabedex.android.songsfifty.request.AppInfoRequest;
import com.drabedex.android.songsfifty.request.BannerRequest;
import com.drabedex.android.songsfifty.request.CodeRequest;
import com.drabedex.android.songsfifty.request.SongRequest;
import com.drabedex.android.songsfifty.response.AppResponse;
import com.drabedex.android.songsfifty.response.BannerResponse;
import com.drabedex.android.songsfifty.response.CodeResponse;
import com.drabedex.android.songsfifty.response.SongResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 服务器接口：baseUrl + 接口名，HttpURLConnection 通信，gson 解析
 */
public class ApiClient {
	private String baseUrl;
	private boolean debug;

	public ApiClient(String baseUrl, String appId, String appKey, Context context, boolean debug) {
		this.baseUrl = baseUrl;
		this.debug = debug;
	}

	/** 儿歌目录 */
	public SongResponse execute(SongRequest request) throws IOException {
		return send(request.getPath(), null, new GsonResponseParser<SongResponse>(SongResponse.class));
	}

	/** 推荐应用 */
	public AppResponse requestApp(AppInfoRequest request) throws IOException {
		return send(request.getPath(), null, new GsonResponseParser<AppResponse>(AppResponse.class));
	}

	/** 广告视频列表 */
	public BannerResponse requestBanner(BannerRequest request) throws IOException {
		return send(request.getPath(), null, new GsonResponseParser<BannerResponse>(BannerResponse.class));
	}

	/** 验证码 */
	public CodeResponse requestCode(CodeRequest request) throws IOException {
		return send(request.getPath(), request.getBody(), new GsonResponseParser<CodeResponse>(CodeResponse.class));
	}

	/**
	 * 有json请求体时POST，否则GET；返回对象保存原始json
	 */
	private <T extends ObjectResponse> T send(String path, String jsonBody, ResponseParser<T> parser) throws IOException {
		String url = baseUrl + path;
		if (debug) {
			LogUtil.log("====请求==" + url);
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
			T response = parser.fromJson(body);
			if (response != null) {
				response.setBody(body);
			}
			return response;
		} finally {
			conn.disconnect();
		}
	}
}
