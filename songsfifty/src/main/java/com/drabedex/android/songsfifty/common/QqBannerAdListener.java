package com.drabedex.android.songsfifty.common;

import android.util.Log;

import com.qq.e.ads.banner.BannerADListener;

/**
 * 广点通广告回调
 */
class QqBannerAdListener implements BannerADListener {
    final BannerAdManager owner;

    QqBannerAdListener(BannerAdManager bannerAdManager) {
        this.owner = bannerAdManager;
    }

    @Override
    public void onNoAD(int errorCode) {
        Log.w("BannerView", "onNoAD " + errorCode);
        this.owner.hideBanners();
    }

    @Override
    public void onADReceiv() {
        this.owner.showBanners();
        Log.w("BannerView", "onADReceiv");
    }
}
