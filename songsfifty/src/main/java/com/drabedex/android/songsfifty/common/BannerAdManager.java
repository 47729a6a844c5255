/*
 * Fills a list of LinearLayout containers with Baidu or QQ banner views on a repeating schedule.
 * start posts a BannerRefreshTask on the handler, and each run clears the containers and calls
 * scheduleBanners. That method posts one BannerLoadTask per container, which calls back into
 * loadBannerForType or loadBannerWithIds. refreshCount drives both the type rotation in nextAdType
 * and the override interval in scheduleBanners, while the ad listeners call showBanners and
 * hideBanners.
 */
package com.drabedex.android.songsfifty.common;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.mobads.AdSettings;
import com.baidu.mobads.AdView;
import com.drabedex.android.songsfifty.R;
import com.drabedex.android.songsfifty.internal.util.LogUtil;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerView;

import java.util.List;

public class BannerAdManager {
    /**
     * Created with the manager, so it runs on the constructing thread's looper; the refresh loop
     * and stop both go through it.
     */
    Handler handler = new Handler();
    Activity activity;
    /**
     * Every entry must be a LinearLayout, since toLinearLayout casts without checking.
     */
    List<View> bannerViews;
    ImageView placeholderImage;
    /**
     * Incremented at the start of each refresh run, so the first run sees 1.
     */
    int refreshCount = 0;
    private Runnable refreshTask = new BannerRefreshTask(this);

    public BannerAdManager(Activity activity, List<View> bannerViews, ImageView placeholderImage) {
        this.bannerViews = bannerViews;
        this.activity = activity;
        this.placeholderImage = placeholderImage;
    }

    /**
     * Any SDK exception is swallowed, leaving the container empty for this cycle.
     */
    private void addBaiduBanner(LinearLayout container, String appId, String slotId) {
        try {
            AdView.setAppSid(this.activity, appId);
            AdView.setAppSec(this.activity, slotId);
            AdSettings.setKey(new String[]{"baidu", "中 国 "});
            AdView adView = new AdView(this.activity, slotId);
            adView.setListener(new BannerAdListener(this));
            container.addView(adView);
        } catch (Exception e) {
        }
    }

    final void addQqBanner(LinearLayout container, String appId, String posId) {
        try {
            BannerView bannerView = new BannerView(this.activity, ADSize.BANNER, appId, posId);
            // Sets a 30-second rotation inside the QQ SDK, between the manager's own refreshes.
            bannerView.setRefresh(30);
            bannerView.setADListener(new QqBannerAdListener(this));
            container.addView(bannerView);
            bannerView.loadAD();
        } catch (Exception e) {
        }
    }

    LinearLayout toLinearLayout(View view) {
        return (LinearLayout) view;
    }

    public void start() {
        // The first refresh runs one second after start; the task itself re-posts later runs.
        this.handler.postDelayed(this.refreshTask, 1000L);
    }

    void setBannersVisibility(int visibility) {
        int size = this.bannerViews.size();
        for (int index = 0; index < size; ++index) {
            toLinearLayout(this.bannerViews.get(index)).setVisibility(visibility);
        }
    }

    void loadBannerForType(String adType, View bannerView) {
        LinearLayout container = toLinearLayout(bannerView);
        // Both "qq" and "baidux" take the QQ path; any unrecognised type falls back to Baidu.
        if (adType.equals("baidu")) {
            addBaiduBanner(container, "YOUR_BAIDU_APP_ID", "YOUR_BAIDU_APP_ID");
        } else if (adType.equals("qq")) {
            addQqBanner(container, "YOUR_QQ_APP_ID", "YOUR_QQ_POSITION_ID");
        } else if (adType.equals("baidux")) {
            addQqBanner(container, "YOUR_QQ_APP_ID", "YOUR_QQ_POSITION_ID");
        } else {
            addBaiduBanner(container, "YOUR_BAIDU_APP_ID", "YOUR_BAIDU_APP_ID");
        }
    }

    void loadBannerWithIds(String adType, View bannerView, String appId, String posId) {
        LinearLayout container = toLinearLayout(bannerView);
        // Same type dispatch as loadBannerForType, but with ids taken from the banner config.
        if (adType.equals("baidu")) {
            addBaiduBanner(container, appId, posId);
        } else if (adType.equals("qq")) {
            addQqBanner(container, appId, posId);
        } else if (adType.equals("baidux")) {
            addQqBanner(container, appId, posId);
        } else {
            addBaiduBanner(container, appId, posId);
        }
    }

    void scheduleBanners(String[] configData, String adType, boolean usePrimary) {
        int bannerCount = this.bannerViews.size();
        for (int index = 0; index < bannerCount; ++index) {
            String appId;
            String posId;
            // (length - 1) / 2 counts id pairs after the type field. For "qq,a,p" it gives 1, so
            // one pair serves every container. For "qq,a1,p1,a2,p2" it gives 2, so container i
            // reads fields 2i+1 and 2i+2 and needs its own pair.
            if ((configData.length - 1) / 2 < 2) {
                appId = configData[1];
                posId = configData[2];
                // "mybanner" is parsed as "interval;baiduApp,baiduPos;qqApp,qqPos". When
                // refreshCount is a multiple of a non-zero interval, the matching pair replaces
                // the config ids, for "baidu" and "qq" only. With interval 3, runs 3, 6 and 9 use
                // the override.
                String mybanner = PreferenceHelper.getInstance(this.activity).getString("mybanner");
                if (mybanner.contains(";")) {
                    String[] splitConfig = mybanner.split(";");
                    try {
                        int interval = Integer.parseInt(splitConfig[0]);
                        if (interval != 0 && refreshCount % interval == 0) {
                            if (adType.equals("baidu")) {
                                String[] kv = splitConfig[1].split(",");
                                appId = kv[0];
                                posId = kv[1];
                            } else if (adType.equals("qq")) {
                                String[] kv = splitConfig[2].split(",");
                                appId = kv[0];
                                posId = kv[1];
                            }
                        }
                    } catch (Exception e) {
                        // A bad number or a missing field drops the override and restores the
                        // config pair.
                        appId = configData[1];
                        posId = configData[2];
                    }
                }
            } else {
                appId = configData[index * 2 + 1];
                posId = configData[index * 2 + 1 + 1];
            }

            BannerLoadTask loadTask = new BannerLoadTask(this, usePrimary, adType, index, appId, posId);
            // Each container loads 100 ms after the previous one (0, 100, 200 ms), on a new
            // Handler that stop does not cancel.
            new Handler().postDelayed(loadTask, index * 100);
        }
    }

    public void stop() {
        // Only the pending refresh is removed; load tasks already posted still run.
        this.handler.removeCallbacks(this.refreshTask);
    }

    void removeAllBanners() {
        int bannerCount = this.bannerViews.size();
        for (int index = 0; index < bannerCount; ++index) {
            toLinearLayout(this.bannerViews.get(index)).removeAllViews();
        }
    }

    void showBanners() {
        this.placeholderImage.setVisibility(View.VISIBLE);
        setBannersVisibility(View.VISIBLE);
        if (this.bannerViews.size() > 0) {
            toLinearLayout(this.bannerViews.get(0)).setBackgroundColor(this.activity.getResources().getColor(R.color.song_color_kk));
        }
    }

    void hideBanners() {
        this.placeholderImage.setVisibility(View.INVISIBLE);
        setBannersVisibility(View.INVISIBLE);
        if (this.bannerViews.size() > 0) {
            toLinearLayout(this.bannerViews.get(0)).setBackgroundColor(this.activity.getResources().getColor(R.color.transparent));
        }
    }

    String nextAdType() {
        String adType;
        // Rotates by refreshCount modulo 4: 0 gives "baidu", 1 gives "qq", 2 gives "baidux" and 3
        // gives "qq".
        if (this.refreshCount % 4 == 0) {
            LogUtil.log("===广告类型==错误==百度==");
            adType = "baidu";
        } else if (this.refreshCount % 4 == 1) {
            LogUtil.log("===广告类型==错误==腾讯==");
            adType = "qq";
        } else if (this.refreshCount % 4 == 2) {
            LogUtil.log("===广告类型==错误==百度X==");
            adType = "baidux";
        } else {
            adType = "qq";
        }
        return adType;
    }
}
