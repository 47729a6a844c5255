/*
 * Runs one banner refresh cycle and re-posts itself on the manager's handler. Each run clears the
 * containers and reads the "banner" preference. It then picks an ad type by weighted random draw
 * and asks the manager to schedule the loads.
 */
package com.drabedex.android.songsfifty.common;

import android.widget.LinearLayout;

import com.drabedex.android.songsfifty.internal.util.LogUtil;

class BannerRefreshTask implements Runnable {
    final BannerAdManager owner;

    BannerRefreshTask(BannerAdManager bannerAdManager) {
        this.owner = bannerAdManager;
    }

    @Override
    public void run() {
        this.owner.refreshCount++;
        try {
            this.owner.removeAllBanners();
            // Uniform integer from 1 to 100 inclusive.
            int randomValue = (int) ((Math.random() * 100.0d) + 1.0d);
            String banner = PreferenceHelper.getInstance(this.owner.activity).getString("banner");
            // Without a ";" nothing is re-posted, so the refresh loop ends.
            if (banner.contains(";")) {
                String[] segments = banner.split(";");
                int length = segments.length;
                String[] timerConfig = segments[length - 1].split(",");
                // The last segment's second field is the period in seconds, so "x,30" gives 30000
                // ms.
                int interval = Integer.parseInt(timerConfig[1]) * 1000;
                // Ads load only when the second field of the next-to-last segment is a substring
                // of "true"; otherwise the containers stay empty until the next run.
                if ("true".contains(segments[length - 2].split(",")[1])) {
                    String[] weights = segments[0].split(":");
                    int weightCount = weights.length;
                    String chosenType = "qq";
                    int cumulative = 0;
                    for (int index = 0; index < weightCount; index++) {
                        String[] weightData = weights[index].split(",");
                        int upper = cumulative + Integer.parseInt(weightData[1]);
                        // Ranges include both ends, so a draw on a boundary matches two entries
                        // and the later one wins. With "baidu,30:qq,70", a draw of 30 gives "qq"
                        // and 10 gives "baidu". If no range matches, "qq" is kept.
                        if (randomValue >= cumulative && randomValue <= upper) {
                            chosenType = weightData[0];
                        }
                        cumulative = upper;
                    }
                    String[] adConfigs = segments[1].split(":");
                    String selectedConfig = "";
                    int configCount = adConfigs.length;
                    for (int index = 0; index < configCount; index++) {
                        String[] configData = adConfigs[index].split(",");
                        if (configData[0].equals(chosenType)) {
                            selectedConfig = adConfigs[index];
                        }
                    }
                    String[] configData = selectedConfig.split(",");
                    // Weights that sum to exactly 100 use the drawn type with its config ids; any
                    // other total falls back to the refreshCount rotation with fixed ids.
                    if (cumulative == 100) {
                        this.owner.scheduleBanners(configData, chosenType, true);
                    } else {
                        String nextType = this.owner.nextAdType();
                        this.owner.scheduleBanners(configData, nextType, false);
                    }
                } else {
                    LogUtil.log("==============广告==隐藏==");
                }
                this.owner.handler.postDelayed(this, interval);
            }
        } catch (Exception e) {
            // Any parse or load error ends up here. One QQ banner goes into the first container,
            // and the task is not re-posted.
            LinearLayout firstBanner = this.owner.toLinearLayout(this.owner.bannerViews.get(0));
            this.owner.addQqBanner(firstBanner, "YOUR_QQ_APP_ID", "YOUR_QQ_POSITION_ID");
        }
    }
}
