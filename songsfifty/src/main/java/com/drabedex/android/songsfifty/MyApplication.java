/*
 * Sets up app-wide services when the process starts and shuts them down on request. onCreate
 * stores the instance for getInstance, registers the push message and notification-click handlers,
 * initialises feedback push and configures the download manager. A single proxy cache server is
 * created lazily on the first getProxyCacheServer call and reused after that. Activities passed to
 * addActivity are kept so that exitApp can stop two services, reset a stored setting, finish those
 * activities and end the process.
 */
package com.drabedex.android.songsfifty;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.drabedex.android.songsfifty.common.SongUtil;
import com.drabedex.android.songsfifty.down.DownloadService;
import com.drabedex.android.songsfifty.down.ServiceSongData;
import com.drabedex.android.songsfifty.download.DownloadConfig;
import com.drabedex.android.songsfifty.download.DownloadManager;
import com.drabedex.android.songsfifty.videocache.ProxyCacheServer;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.push.FeedbackPush;
import com.umeng.message.PushAgent;

import java.util.LinkedList;
import java.util.List;

public class MyApplication extends Application {

	private static MyApplication instance;
	
	private ProxyCacheServer proxyCacheServer;
	
	/**
	 * Returns null until onCreate has run.
	 */
	public static MyApplication getInstance() {
		return instance;
	}
	
	/**
	 * get a cache server
	 */
	public static ProxyCacheServer getProxyCacheServer(Context context) {
		
		// The cast needs the application context to be a MyApplication. The server is stored on
		// that one object, so every caller gets the same instance.
		MyApplication app = (MyApplication) context.getApplicationContext();
		
		if (app.proxyCacheServer == null) {
			app.proxyCacheServer = app.createProxyCacheServer();
		}
		
		return app.proxyCacheServer;
	}

	private ProxyCacheServer createProxyCacheServer() {
		return new ProxyCacheServer(this);
	}

	private List<Activity> activities = new LinkedList<Activity>();

	/**
	 * 添加activity
	 * 
	 * @param activity
	 */
	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	private PushAgent pushAgent;
	public boolean exiting = false;

	/**
	 * 退出
	 */
	public void exitApp() {
		// Set first so the public flag already reads true while shutdown runs.
		exiting = true;
		
		stopService(new Intent(this, ServiceSongData.class));
		stopService(new Intent(this, DownloadService.class));
		
		SongUtil.saveIntSettingByKey(MyApplication.this, 0,
				"isShow");
		
		for (Activity activity : activities) {
			activity.finish();
		}
		// Analytics is told before System.exit, because nothing after that call runs.
		MobclickAgent.onKillProcess(MyApplication.this);

		System.exit(0);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		instance = this;

		initPush();
		FeedbackPush.getInstance(this).init(false);
		initDownloader();
	}

	private void initDownloader() {
		/** 初始化下载器配置 */
		DownloadConfig config = new DownloadConfig();
		// Configures one thread per task and a maximum task count of three.
		config.setThreadCount(1);
		config.setMaxTaskCount(3);

		DownloadManager.getInstance().init(getApplicationContext(), config);

	}

	private void initPush() {

		pushAgent = PushAgent.getInstance(this);
		pushAgent.setDebugMode(false);

		PushMessageHandler messageHandler = new PushMessageHandler(this);
		pushAgent.setMessageHandler(messageHandler);

		CustomNotificationClickHandler notificationHandler = new CustomNotificationClickHandler(this);
		pushAgent.setNotificationClickHandler(notificationHandler);
	}

}
