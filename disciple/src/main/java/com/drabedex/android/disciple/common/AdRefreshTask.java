package com.drabedex.android.disciple.common;

import com.drabedex.android.disciple.internal.util.LogUtil;

class AdRefreshTask implements Runnable {
    final AdBannerManager _adBannManger;

    AdRefreshTask(AdBannerManager adBannManger) {
        this._adBannManger = adBannManger;
    }

    @Override
    public void run() {
        _adBannManger.tickCount ++;
        try{
        	_adBannManger.removeAdViews();
	        int rNum = (int) (Math.random() * 100 + 1);
	        // 获取广告Id数组,并且判断数组的合法性
	        String result2 = PrefsHelper.getInstance(_adBannManger.activity).getString("banner");
	        if (result2.contains(";")){
	        	String[] adShows = result2.split(";");
	            String[] time = adShows[adShows.length - 1].split(",");
	            int timeMill = Integer.parseInt(time[1]) * 1000 ;// 更新周期
	            String show = adShows[adShows.length - 2].split(",")[1];//显示广告？
	            if ("true".contains(show)){
	                String[] adInfos = adShows[0].split(":");
	                String adNetIdStr = "qq";
	                int p1 = 0;
	                for(String adProItem : adInfos){
	                    String[] adPros = adProItem.split(",");
	                    p1 += Integer.parseInt(adPros[1]);
	                    if(rNum >= (p1 - Integer.parseInt(adPros[1])) && rNum <= p1){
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
	                boolean last = false;
	                if(p1 == 100){
	                    last = true;
	                }else{
	                    adNetIdStr = _adBannManger.nextAdNetwork();
	                }
	                _adBannManger.scheduleAds(adInfo,adNetIdStr,last);
	            }else{
	            	LogUtil.log("==============广告==隐藏==");
	            }
	            _adBannManger.handler.postDelayed(this, timeMill);  
	        }
        }catch(Exception e){
        	// 发生异常时显示默认的广告
            _adBannManger.showQqBanner(_adBannManger.toLayout(_adBannManger.adViews.get(0)),"QQ_APP_ID","QQ_BANNER_POS_ID");
        }

    }
}
