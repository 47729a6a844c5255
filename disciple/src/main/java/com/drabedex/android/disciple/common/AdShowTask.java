package com.drabedex.android.disciple.common;

/**
 * <p>广告展示任务</p>
 */
class AdShowTask implements Runnable {
    final AdBannerManager manager;
    final boolean last2;
    final String adType2;
    final int i2;
    final String appId2;
    final String adPlaceId2;
    /**
     * <p>广告展示任务</p>
     * @param last2 是否使用指定Id展示，否则使用默认Id展示
     * @param adType2 广告类型
     * @param i2 广告容器序号
     * @param appId2 广告ID
     * @param adPlaceId2 广告位
     */
    AdShowTask(AdBannerManager manager,boolean last2, String adType2, int i2, String appId2, String adPlaceId2) {
        this.manager = manager;
        this.last2 = last2;
        this.adType2 = adType2;
        this.i2 = i2;
        this.appId2 = appId2;
        this.adPlaceId2 = adPlaceId2;
    }

    @Override
    public void run() {
    	if (!last2){
    		manager.loadAd(adType2,manager.adViews.get(i2));
    	}else{
    		manager.loadAdWithIds(adType2,manager.adViews.get(i2),appId2,adPlaceId2);
    	}
    }
}
