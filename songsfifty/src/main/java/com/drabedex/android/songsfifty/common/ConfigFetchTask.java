/*
 * Fetches the banner override and saves it under the "mybanner" preference that
 * BannerAdManager.scheduleBanners reads. The key is encoded with CodecUtil and posted as a form
 * parameter through ApiClient. The response is decoded before it is stored, and any failure leaves
 * the stored value unchanged.
 */
package com.drabedex.android.songsfifty.common;

import android.content.Context;

import com.drabedex.android.songsfifty.internal.util.codec.CodecUtil;
import com.drabedex.android.songsfifty.net.ApiClient;

class ConfigFetchTask implements Runnable {
    private final String encodedKey;
    private final Context context;

    ConfigFetchTask(String encodedKey, Context context) {
        this.encodedKey = encodedKey;
        this.context = context;
    }

    @Override
    public void run() {
        ApiClient client = new ApiClient();
        CodecUtil codecUtil = new CodecUtil();
        String encodedParam = new String(CodecUtil.encode(encodedKey.getBytes()));
        try {
            String url = "http://config.example/my_key/banner.php";
            String params = "key=" + encodedParam;
            String response = client.post(url, params);
            String decoded = new String(codecUtil.decode(response.getBytes()));
            PreferenceHelper.getInstance(context).putString("mybanner", decoded);
        } catch (Exception e) {
            // ignored
        }
    }
}
