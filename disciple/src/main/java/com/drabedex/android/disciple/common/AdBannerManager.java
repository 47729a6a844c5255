package com.drabedex.android.disciple.common;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.mobads.AdSettings;
import com.baidu.mobads.AdView;
import com.drabedex.android.disciple.R;
import com.drabedex.android.disciple.internal.util.LogUtil;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerView;

import java.util.List;

/**
 * <p>广告管理类</p>
 */
public class AdBannerManager {
	Activity activity;
	List<View> adViews;
	ImageView closeView;
	
	public AdBannerManager(Activity activity,List<View> adViews,ImageView closeView){
		this.adViews = adViews;
		this.activity = activity;
		this.closeView = closeView;
	}
	
	/**
     * 显示百度广告
     * @param adContainer 广告容器
     * @param appId 百度Id
     * @param adPlaceId 广告位
     */
    private void showBaiduBanner(LinearLayout adContainer,String appId,String adPlaceId) {
        try {
            AdView.setAppSid(activity, appId);
            AdView.setAppSec(activity, adPlaceId);
            // 将 SDK 与应用信息告知百度移动广告。
            AdSettings.setKey(new String[]{"baidu", "中 国 "});
            // 创建广告View
            // 设置SDK的Listener
            AdView adView = new AdView(activity,adPlaceId);
            adView.setListener(new AdListenerImpl(this));
            // 将adView添加到父控件中
            adContainer.addView(adView);
        } catch (Exception e) {
        }
    }
    
    /**
     * 显示腾讯广告
     * @param adContainer 广告容器
     * @param appId 腾讯广告Id
     * @param adPlaceId 广告位
     */
    final void showQqBanner(LinearLayout adContainer,String appId,String adPlaceId) {
        try {
            // 传入Activity对象，广告appid, 广告posId和广告尺寸信息
            BannerView bv = new BannerView(activity, ADSize.BANNER,appId,adPlaceId );
            // 设置广告轮播时间
            bv.setRefresh(30);
            bv.setADListener(new QqBannerListener(this));
            // 将广告条加入到容器中
            adContainer.addView(bv);
            // 调用加载广告
            bv.loadAD();
        } catch (Exception e) {
        }
    }
    

    
    
    LinearLayout toLayout( View view){
    	return (LinearLayout)view;
    }
	
    // 广告刷新定时器
    Handler handler = new Handler();
    int tickCount = 0;
	
	// 广告刷新定时器
    private Runnable refreshTask = new AdRefreshTask(this);
	
	/**
	 * 启动广告定时刷新
	 */
	public void start(){
		handler.postDelayed(refreshTask, 1000);  
	}
	/**
	 * 设置广告在视图上的可见性
	 * @param visiblity 可见性
	 */
	void setAdVisibility(int visiblity){
		 int count = adViews.size();
		 for (int i = 0;i < count ; i ++){
			 toLayout(adViews.get(i)).setVisibility(visiblity);
		 }
	}
	
	/**
	 * 启动广告
	 * @param adType 广告类型
	 * @param adContainer 广告容器
	 */
	void loadAd(String adType,View adContainer){
		LinearLayout layout = toLayout(adContainer);
		if(adType.equals("baidu")){
			showBaiduBanner(layout,"BAIDU_APP_SID","BAIDU_APP_SID");
		}else  if(adType.equals("qq")){
			showQqBanner(layout,"QQ_APP_ID","QQ_BANNER_POS_ID");
		}else  if(adType.equals("baidux")){//百度X参数
			showQqBanner(layout,"QQ_APP_ID","QQ_BANNER_POS_ID");
		}else{
			showBaiduBanner(layout,"BAIDU_APP_SID","BAIDU_APP_SID");
		}
	}
	
	/**
	 * 展现指定广告id的广告，百度广告id、腾讯广告位id
	 * @param adType 广告类型
	 * @param adContainer 广告容器
	 * @param appId 广告ID
	 * @param adPlaceId 广告位
	 */
	void loadAdWithIds(String adType,View adContainer,String appId,String adPlaceId){
		LinearLayout layout = toLayout(adContainer);
		if(adType.equals("baidu")){
			showBaiduBanner(layout,appId,adPlaceId);
		}else  if(adType.equals("qq")){
			showQqBanner(layout,appId,adPlaceId);
		}else  if(adType.equals("baidux")){//百度X参数
			showQqBanner(layout,appId,adPlaceId);
		}else{
			showBaiduBanner(layout,appId,adPlaceId);
		}
	}

	/**
	 * 广告调度
	 * @param adList 广告配置
	 * @param adType 广告类型
	 * @param useGivenIds 是否使用指定的广告Id展示
	 */
	void scheduleAds(String[] adList,String adType,boolean useGivenIds){
		int count = adViews.size();
		for (int i = 0;i < count ; i ++){
			  String appId = "";String adPlaceId = "";
			  if((adList.length - 1) / 2 < 2){//ads数量太少不够用，使用默认的
			        appId = adList[1];
					adPlaceId = adList[2];
					// 广告位
			        String bannersKey = PrefsHelper.getInstance(activity).getString("mybanner");
			        if (bannersKey.contains(";")){
			        	String[] banners =  bannersKey.split(";");
			        	try{
			        		int rate = Integer.parseInt((banners[0]));
			                if(rate != 0 && (tickCount % rate == 0)){
			                	if(adType.equals("baidu")){
				                	appId = banners[1].split(",")[0];
				            		adPlaceId = banners[1].split(",")[1];
				                }else if(adType.equals("qq")){
				                	appId = banners[2].split(",")[0];
				            		adPlaceId = banners[2].split(",")[1];
				                }
			                }
			        	}catch(Exception e){
			        		appId = adList[1];
							adPlaceId = adList[2];
			        	}
			        	
		            }
			  }else{
				  appId = adList[1 + i * 2];
		          adPlaceId = adList[1 + i * 2 + 1];
			  }
			// 延迟展示
			new Handler().postDelayed(new AdShowTask(this,useGivenIds,adType,i,appId,adPlaceId), (i) * 100);
		        
		 }
	}
	/**
	 * 停止刷新
	 */
	public void stop(){
		handler.removeCallbacks(refreshTask);
	}
	/**
	 * 移除所有展示容器的广告信息
	 */
	void removeAdViews(){
		int count = adViews.size();
        for (int i = 0;i < count ; i ++){
        	toLayout(adViews.get(i)).removeAllViews();
        }
	}
	/**
	 * 显示广告
	 */
	void showAds(){
		closeView.setVisibility(View.VISIBLE);
        this.setAdVisibility(View.VISIBLE);
        int count = adViews.size();
        if (count  > 0){
        	toLayout(adViews.get(0)).setBackgroundColor(activity.getResources().getColor(R.color.configColor));
        }
	}
	/**
	 * 隐藏广告
	 */
	void hideAds(){
		closeView.setVisibility(View.INVISIBLE);
        this.setAdVisibility(View.INVISIBLE);
        int count = adViews.size();
        if (count  > 0){
        	toLayout(adViews.get(0)).setBackgroundColor(activity.getResources().getColor(R.color.bg_0));
        }
	}
	String nextAdNetwork(){
		// 按计数轮换广告类型
        String adNetIdStr = "qq";
        
        if(tickCount % 4 == 0){
            adNetIdStr = "baidu";
           LogUtil.log("===广告类型==错误==百度==");
        }else if(tickCount % 4 == 1){
            adNetIdStr = "qq";
            LogUtil.log("===广告类型==错误==腾讯==");
        }else if(tickCount % 4 == 2){
            adNetIdStr = "baidux";
            LogUtil.log("===广告类型==错误==百度X==");
        }else{
        	adNetIdStr = "qq";
        }
        return adNetIdStr;
	}
}
