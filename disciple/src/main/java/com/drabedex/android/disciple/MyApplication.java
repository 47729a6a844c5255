/*
 * Application class that, on creation, stores itself in a static field, registers push message and
 * notification-click handlers, starts feedback push, and sets up the download manager. Activities
 * that register through addActivity are kept in a list so that exit() can stop the media and
 * download services, reset a stored flag, finish those activities and end the process. The video
 * cache is built lazily the first time it is requested through any context.
 */
package com.drabedex.android.disciple;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.drabedex.android.disciple.down.DownloadService;
import com.drabedex.android.disciple.down.ServiceSongData;
import com.drabedex.android.disciple.common.DownloadUtils;
import com.drabedex.android.disciple.download.DownloadConfig;
import com.drabedex.android.disciple.download.DownloadManager;
import com.drabedex.android.disciple.videocache.VideoCache;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.push.FeedbackPush;
import com.umeng.message.PushAgent;

import java.util.LinkedList;
import java.util.List;

/**
 * Application: sets up push, feedback and the download module, and keeps the open activities for exit.
 */
public class MyApplication extends Application {

	/**
	 * Set only in onCreate, so getInstance returns null if it is called before the application is
	 * created.
	 */
	private static MyApplication instance;
	private PushAgent pushAgent;

	private VideoCache videoCache;
	/**
	 * Filled by addActivity; exit() finishes each entry in the order the activities were added.
	 */
	private List<Activity> activities = new LinkedList<Activity>();
	/**
	 * Set to true at the start of exit() and never reset, since the process ends soon after.
	 */
	public boolean exiting = false;

	public static MyApplication getInstance() {
		return instance;
	}

	/**
	 * The cast throws ClassCastException unless the application context is this class; the cache
	 * is built once and then reused.
	 */
	public static VideoCache getVideoCache(Context context) {
		MyApplication app = (MyApplication) context.getApplicationContext();
		if (app.videoCache == null) {
			app.videoCache = app.createVideoCache();
		}
		return app.videoCache;
	}

	private VideoCache createVideoCache() {
		return new VideoCache(this);
	}

	private void initDownloader() {
		DownloadConfig config = new DownloadConfig();
		// These settings go into DownloadConfig before DownloadManager.init receives it.
		config.setMaxDownloads(1);
		config.setThreadCount(3);

		DownloadManager.getInstance().init(
				getApplicationContext(), config);
	}

	private void initPush() {
		pushAgent = PushAgent.getInstance(this);
		pushAgent.setDebugMode(false);
		final AppPushMessageHandler pushMessageHandler = new AppPushMessageHandler(this);
		pushAgent.setMessageHandler(pushMessageHandler);
		final PushNotificationClickHandler notificationClickHandler = new PushNotificationClickHandler(this);
		pushAgent.setNotificationClickHandler(notificationClickHandler);
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void exit() {
		exiting = true;
		// 停止影音服务
		stopService(new Intent(this, ServiceSongData.class));

		// 停止下载服务
		stopService(new Intent(this, DownloadService.class));

        // Stores 0 under "isShow" so the value is reset the next time the app starts.
        DownloadUtils.saveIntForKey(this, 0, "isShow");

		for (Activity activity : activities) {
			activity.finish();
		}
		// Called before System.exit, because nothing after that line runs.
		MobclickAgent.onKillProcess(this);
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

}
