package com.drabedex.android.disciple.net;

import android.content.Context;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

/**
 * 打开下载地址的连接（升级文件下载）
 */
public class ConnectionOpener {
    private String url;

    public ConnectionOpener(Context context, String url) {
        this.url = url;
    }

    public URLConnection open() throws IOException {
        URLConnection connection = new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        return connection;
    }
}
