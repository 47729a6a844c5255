package com.drabedex.android.disciple.common;

import android.util.Log;

import com.qq.e.ads.banner.BannerADListener;

/**
 * <p>广点通广告回调</p>
 */
class QqBannerListener implements BannerADListener {
    final AdBannerManager manager;

    QqBannerListener(AdBannerManager manager) {
        this.manager = manager;
    }

    @Override
    public void onNoAD(int errorCode) {
        Log.w("BannerView", "onNoAD " + errorCode);
        manager.hideAds();
    }

    @Override
    public void onADReceiv() {
        Log.w("BannerView", "onADReceiv");
        manager.showAds();
    }
}
