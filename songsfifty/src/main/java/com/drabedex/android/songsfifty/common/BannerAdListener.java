/*
 * Receives Baidu banner callbacks for a BannerAdManager and turns them into visibility changes: a
 * shown ad reveals every banner container and the placeholder, and a failed ad hides them. Other
 * events are only logged.
 */
package com.drabedex.android.songsfifty.common;

import android.util.Log;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;

import org.json.JSONObject;

class BannerAdListener implements AdViewListener {
    final BannerAdManager owner;

    BannerAdListener(BannerAdManager bannerAdManager) {
        this.owner = bannerAdManager;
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
        Log.w("AdView", "onAdFailed " + reason);
        // Each Baidu view gets its own listener, yet one failure hides all containers, not just
        // this one.
        this.owner.hideBanners();
    }

    @Override
    public void onAdShow(JSONObject data) {
        this.owner.showBanners();
        Log.w("AdView", "onAdShow " + data.toString());
    }

    @Override
    public void onAdClick(JSONObject data) {
        Log.w("AdView", "onAdClick " + data.toString());
    }
}
