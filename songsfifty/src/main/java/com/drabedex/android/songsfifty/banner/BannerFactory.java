package com.drabedex.android.songsfifty.banner;

/**
 * 广告栏页面的工厂：每一页新建一个 BannerItem
 */
public interface BannerFactory {
    BannerItem createBannerItem();
}
