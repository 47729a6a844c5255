/*
 * Runs download work in the background and is driven only by start intents: the static helpers
 * pack an action string plus extras into an intent, and onStartCommand reads them back and
 * dispatches to private methods that call the shared DownloadManager singleton. onCreate and
 * doDownload resolve the same save folder from the active download path, and doDownload hands each
 * task a DownloadProgressListener built with the notification manager. The alert and complete
 * actions do no download work and are re-sent as local broadcasts for in-app receivers. When the
 * service is destroyed, every task is paused.
 */
package com.drabedex.android.songsfifty.down;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.drabedex.android.songsfifty.common.SongUtil;
import com.drabedex.android.songsfifty.domain.FileModel;
import com.drabedex.android.songsfifty.download.DownloadManager;
import com.drabedex.android.songsfifty.download.DownloadTask;
import com.drabedex.android.songsfifty.download.DownloadTaskBuilder;

import java.io.File;

/**
 * A service used to download files in the background.
 */
public class DownloadService extends Service {

	static final String TAG = DownloadService.class.getSimpleName();

	private NotificationManagerCompat notificationManager;

	private DownloadManager downloadManager;

	/**
	 * Sends the tag through the service so that broadcastAlert re-emits it as a local broadcast
	 * with the same action string.
	 */
	public static void showAlert(Context context, String tag) {

		Intent intent = new Intent(context, DownloadService.class);
		intent.setAction("com.drabedex.android.songsfifty:action_alert_show");
		intent.putExtra("extra_tag", tag);

		context.startService(intent);
	}

	/**
	 * The url goes in as the tag extra and becomes the DownloadManager key in doDownload, while
	 * the task itself downloads from file.getUrl().
	 */
	public static void startDownload(Context context, int position,
			String url, FileModel file) {

		Intent intent = new Intent(context, DownloadService.class);
		intent.setAction("com.drabedex.android.songsfifty:action_download");
		intent.putExtra("extra_position", position);
		intent.putExtra("extra_tag", url);
		intent.putExtra("extra_app_info", file);

		context.startService(intent);
	}
	/**
	 * Position is fixed at 0 here, and broadcastComplete also puts 0, so receivers of the
	 * completion broadcast cannot tell positions apart.
	 */
	public static void notifyComplete(Context context, FileModel file) {

		Intent intent = new Intent(context, DownloadService.class);
		intent.setAction("com.drabedex.android.songsfifty:action_Complete");
		intent.putExtra("extra_position", 0);
		intent.putExtra("extra_app_info", file);

		context.startService(intent);
	}
	/** 播放在线视频时：该地址正在下载则暂停其他下载 */
	public static void pauseOtherDownloads(Context context, String url) {

		Intent intent = new Intent(context, DownloadService.class);
		intent.setAction("com.drabedex.android.songsfifty:action_pause_all_other");
		intent.putExtra("extra_tag", url);

		context.startService(intent);
	}
	public static void cancelDownload(Context context, String url) {

		Intent intent = new Intent(context, DownloadService.class);
		intent.setAction("com.drabedex.android.songsfifty:action_cancel");
		intent.putExtra("extra_tag", url);

		context.startService(intent);
	}

	/**
	 * Runs for the pause-all-other action. If the key is registered and tasks are running, it
	 * pauses every running task except this key. If it is registered and nothing is running, it
	 * starts the download. If it is not registered, it removes the task.
	 */
	private void handleDownloadRequest(int position, FileModel file, String url) {
		// The registration check and the comparison against running tasks both use the key derived
		// from the url, not the raw url.
		String key = downloadManager.getKey(url);
		boolean uriRegistered = downloadManager.isRegistered(key);
		if (uriRegistered) {
			System.out.println("==============11==");
			// pause the other running downloads, not this one
			if (downloadManager.getRunningTasks().size() > 0) {
				System.out.println("==============22==");
				for (String other : downloadManager.getRunningTasks()) {
					if (!other.equals(key)) {
						downloadManager.pause(other);
					}
				}
			} else {
				System.out.println("==============33==");
				doDownload(position, file, url);
			}
		} else {
			System.out.println("==============44==");
			downloadManager.removeTask(url);
		}
	}

	private void pauseDownload(String url) {
		downloadManager.pause(url);
	}

	private void pauseAll() {
		downloadManager.pauseAll();
	}

	private void cancelTask(String url) {
		downloadManager.cancel(url);
	}

	private void cancelAll() {
		downloadManager.cancelAll();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Prepares the save folder once and creates it if it is absent; doDownload recomputes the path
	 * but does not create the folder.
	 */
	@Override
	public void onCreate() {
		super.onCreate();

		downloadManager = DownloadManager.getInstance();
		notificationManager = NotificationManagerCompat.from(getApplicationContext());
		String downpath = SongUtil.getActiveDownloadPath(this);
		// An empty active path falls back to external storage; an SD card path is mapped to the
		// app's directory on that card.
		if(downpath.length()==0){
			downpath=SongUtil.getExternalStoragePath();
		}else if(SongUtil.isSdCardPath(downpath)){
			downpath=SongUtil.getAppDownloadDir(downpath,this);
			// Strips any "/qinbao" segment because "qinbao/mp4" is appended next; for example
			// "/card/app/qinbao" becomes "/card/app" and the folder becomes
			// "/card/app/qinbao/mp4".
			downpath=downpath.replace("/qinbao", "");
		}
		saveDir = new File(downpath,"qinbao/mp4");
		if (!saveDir.exists()) {
			saveDir.mkdirs();
		}
	}
	void broadcastAlert(String tag) {

		Intent intent = new Intent();
		intent.setAction("com.drabedex.android.songsfifty:action_alert_show");
		intent.putExtra("extra_tag", tag);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

	}
	void broadcastComplete(FileModel file) {

		Intent intent = new Intent();
		intent.setAction("com.drabedex.android.songsfifty:action_download_broad_cast");
		intent.putExtra("extra_app_info", file);
		intent.putExtra("extra_position", 0);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pauses rather than cancels, so stopping the service halts every running task.
		downloadManager.pauseAll();
	}

	/**
	 * Static, so all instances share it, and each doDownload call overwrites it.
	 */
	static File saveDir;

	private void doDownload(int position, FileModel file, String url){
		// The file name comes from a hash of the file's URL, so requesting the same URL again
		// targets the same ".mp4.download" file.
		String name =  SongUtil.md5Hex(file.getUrl()) + ".mp4.download";
		
		String downpath = SongUtil.getActiveDownloadPath(this);
		if(downpath.length()==0){
			downpath=SongUtil.getExternalStoragePath();
		}else if(SongUtil.isSdCardPath(downpath)){
			downpath=SongUtil.getAppDownloadDir(downpath,this);
			downpath=downpath.replace("/qinbao", "");
		System.out.println("=================downpath33="+downpath);
		}
		System.out.println("=================downpath22="+downpath);
		saveDir = new File(downpath,"qinbao/mp4");
		DownloadTask task = new DownloadTaskBuilder().setName(name).setUrl(file.getUrl()).setFolder(saveDir).build();

		
		// The url argument is the manager's key, the one later used by pause, cancel and the
		// running-task check.
		downloadManager.download(task, url, new DownloadProgressListener(position, file, notificationManager,getApplicationContext()));
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// A null intent has no action to dispatch, so only the superclass return value is given
		// back.
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}

		String action = intent.getAction();

		// Every extra is read for every action; absent ones default to 0 or null, and only the
		// matching branch uses them.
		int position = intent.getIntExtra("extra_position", 0);
		FileModel file = (FileModel) intent.getSerializableExtra("extra_app_info");
		String tag = intent.getStringExtra("extra_tag");
		
		if (action.equals("com.drabedex.android.songsfifty:action_download")) {
			doDownload(position, file, tag);
		} else if (action.equals("com.drabedex.android.songsfifty:action_pause")) {
			pauseDownload(tag);
		} else if (action.equals("com.drabedex.android.songsfifty:action_cancel")) {
			cancelTask(tag);
		} else if (action.equals("com.drabedex.android.songsfifty:action_pause_all")) {
			pauseAll();
		} else if (action.equals("com.drabedex.android.songsfifty:action_cancel_all")) {
			cancelAll();
		} else if (action.equals("com.drabedex.android.songsfifty:action_pause_all_other")) {
			handleDownloadRequest(position, file, tag);
		} else if (action.equals("com.drabedex.android.songsfifty:action_alert_show")) {
			broadcastAlert(tag);
		} else if (action.equals("com.drabedex.android.songsfifty:action_Complete")) {
			broadcastComplete(file);
		}
		return super.onStartCommand(intent, flags, startId);
	}
}
