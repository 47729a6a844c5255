package com.drabedex.android.disciple.banner;

/**
 * 广告栏页面点击回调，position 为数据中的真实位置
 */
public interface BannerClickListener {
    void onBannerClick(int position);
}
