package com.drabedex.android.disciple.banner;

/**
 * 广告栏页面的工厂：每一页新建一个 BannerView2
 */
public interface BannerFactory {
    Object createBanner();
}
