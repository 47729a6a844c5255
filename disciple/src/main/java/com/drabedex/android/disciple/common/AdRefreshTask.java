package com.drabedex.android.disciple.common;

import com.drabedex.android.disciple.internal.util.LogUtil;

class AdRefreshTask implements Runnable {
    final AdBannerManager manager;

    AdRefreshTask(AdBannerManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.tickCount ++;
        try{
        	manager.removeAdViews();
	        int rNum = (int) (Math.random() * 100 + 1);
	        // 获取广告Id数组,并且判断数组的合法性
	        String bannerConfig = PrefsHelper.getInstance(manager.activity).getString("banner");
	        if (bannerConfig.contains(";")){
	        	String[] adShows = bannerConfig.split(";");
	            String[] time = adShows[adShows.length - 1].split(",");
	            int timeMill = Integer.parseInt(time[1]) * 1000 ;// 更新周期
	            String show = adShows[adShows.length - 2].split(",")[1];//显示广告？
	            if ("true".contains(show)){
	                String[] adInfos = adShows[0].split(":");
	                String adNetIdStr = "qq";
	                int percentTotal = 0;
	                for(String adProItem : adInfos){
	                    String[] adPros = adProItem.split(",");
	                    percentTotal += Integer.parseInt(adPros[1]);
	                    if(rNum >= (percentTotal - Integer.parseInt(adPros[1])) && rNum <= percentTotal){
	                        adNetIdStr = adPros[0];
	                    }
	                }
	                String[] adRights = adShows[1].split(":");
	                String adObj = "";
	                for(String adRtItem : adRights){
	                    String nowType = adRtItem.split(",")[0];
	                    if(nowType.equals(adNetIdStr)){
	                        adObj = adRtItem;
	                    }
	                }
	                String[] adInfo = adObj.split(",");
	                boolean useGivenIds = false;
	                if(percentTotal == 100){
	                    useGivenIds = true;
	                }else{
	                    adNetIdStr = manager.nextAdNetwork();
	                }
	                manager.scheduleAds(adInfo,adNetIdStr,useGivenIds);
	            }else{
	            	LogUtil.log("==============广告==隐藏==");
	            }
	            manager.handler.postDelayed(this, timeMill);  
	        }
        }catch(Exception e){
        	// 发生异常时显示默认的广告
            manager.showQqBanner(manager.toLayout(manager.adViews.get(0)),"QQ_APP_ID","QQ_BANNER_POS_ID");
        }

    }
}
