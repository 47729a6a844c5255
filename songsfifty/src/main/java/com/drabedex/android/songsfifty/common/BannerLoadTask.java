/*
 * Deferred load of one banner container, posted by scheduleBanners. It takes either the fixed-id
 * path or the config-id path for the container at its index.
 */
package com.drabedex.android.songsfifty.common;

class BannerLoadTask implements Runnable {
    final BannerAdManager owner;
    private final boolean useCustomIds;
    private final String adType;
    private final int index;
    private final String slotId;
    private final String placementId;

    BannerLoadTask(BannerAdManager bannerAdManager, boolean useCustomIds, String adType, int index, String slotId, String placementId) {
        this.owner = bannerAdManager;
        this.useCustomIds = useCustomIds;
        this.adType = adType;
        this.index = index;
        this.slotId = slotId;
        this.placementId = placementId;
    }

    @Override
    public void run() {
        // When useCustomIds is false, the stored ids are ignored. When it is true, slotId and
        // placementId are passed on as the app and position ids.
        if (!this.useCustomIds) {
            this.owner.loadBannerForType(this.adType, this.owner.bannerViews.get(this.index));
        } else {
            this.owner.loadBannerWithIds(this.adType, this.owner.bannerViews.get(this.index), this.slotId, this.placementId);
        }
    }
}
