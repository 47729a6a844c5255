package com.drabedex.android.disciple.common;

import android.util.Log;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;

import org.json.JSONObject;

/**
 * <p>百度广告回调</p>
 */
 class AdListenerImpl implements AdViewListener {
    final AdBannerManager manager;

    AdListenerImpl(AdBannerManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdSwitch() {
        Log.w("AdView", "onAdSwitch");
    }

    @Override
    public void onAdReady(AdView adView) {
        Log.w("AdView", "onAdReady " + adView);
    }
    
    @Override
    public void onAdFailed(String reason) {
        Log.w("AdView", "onAdFailed "
                + reason);
       
            manager.hideAds();
    }

    @Override
    public void onAdShow(JSONObject info) {
    	manager.showAds();
        Log.w("AdView", "onAdShow " + info.toString());
    }

    @Override
    public void onAdClick(JSONObject info) {
    	
        Log.w("AdView", "onAdClick " + info.toString());

    }
}
