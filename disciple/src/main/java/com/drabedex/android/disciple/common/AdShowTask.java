package com.drabedex.android.disciple.common;

/**
 * <p>广告展示任务</p>
 */
class AdShowTask implements Runnable {
    final AdBannerManager manager;
    final boolean useGivenIds;
    final String adType;
    final int index;
    final String appId;
    final String adPlaceId;
    /**
     * <p>广告展示任务</p>
     * @param useGivenIds 是否使用指定Id展示，否则使用默认Id展示
     * @param adType 广告类型
     * @param index 广告容器序号
     * @param appId 广告ID
     * @param adPlaceId 广告位
     */
    AdShowTask(AdBannerManager manager,boolean useGivenIds, String adType, int index, String appId, String adPlaceId) {
        this.manager = manager;
        this.useGivenIds = useGivenIds;
        this.adType = adType;
        this.index = index;
        this.appId = appId;
        this.adPlaceId = adPlaceId;
    }

    @Override
    public void run() {
    	if (!useGivenIds){
    		manager.loadAd(adType,manager.adViews.get(index));
    	}else{
    		manager.loadAdWithIds(adType,manager.adViews.get(index),appId,adPlaceId);
    	}
    }
}
