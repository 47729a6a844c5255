package com.drabedex.android.disciple.common;

import android.content.Context;

import com.drabedex.android.disciple.internal.util.codec.Base64Codec;
import com.drabedex.android.disciple.net.HitReporter;

final class KeyFetchTask implements Runnable {
    final String appKey;
    final Context context;

    KeyFetchTask(String appKey, Context context) {
        this.appKey = appKey;
        this.context = context;
    }

    @Override
    public void run() {
        HitReporter client = new HitReporter();
        String _url = "http://config.example/my_key/cloud.php";
        Base64Codec enCodec = new Base64Codec();
        String key = new String(Base64Codec.encode(appKey.getBytes()));
        String postParam = "key=" + key;
        try {
            String json = client.post(_url, postParam);
            json = new String(enCodec.decode(json.getBytes()));
            PrefsHelper.getInstance(context).putString("mybanner", json);
        } catch (Exception e) {
            // An socket exceptions due to client Http response timeout or other exceptions.
        }
    }
}
