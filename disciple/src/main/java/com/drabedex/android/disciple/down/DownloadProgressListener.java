package com.drabedex.android.disciple.down;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.drabedex.android.disciple.R;
import com.drabedex.android.disciple.common.DownloadUtils;
import com.drabedex.android.disciple.database.DatabaseFacade;
import com.drabedex.android.disciple.domain.FileModel;
import com.drabedex.android.disciple.download.DownloadCallback;
import com.drabedex.android.disciple.download.DownloadManager;
import com.drabedex.android.disciple.net.NetworkStatus;

import java.util.Date;
import java.util.Locale;

/**
 * 下载回调：更新数据库中 FileModel 的进度，显示通知栏进度，并发送本地广播给列表页面
 */
public class DownloadProgressListener implements DownloadCallback {
	private final int position;
	private final FileModel fileModel;
	private final NotificationManagerCompat notificationManager;
	private final Context context;
	private final NotificationCompat.Builder builder;

	public DownloadProgressListener(int position, FileModel fileModel,
			NotificationManagerCompat notificationManager, Context context) {
		this.position = position;
		this.fileModel = fileModel;
		this.notificationManager = notificationManager;
		this.context = context;
		builder = new NotificationCompat.Builder(context);
		builder.setSmallIcon(R.drawable.ic_launcher).setContentTitle(fileModel.getName());
	}

	@Override
	public void onStart() {
		// 等待下载
		fileModel.setStatus(FileModel.STATUS_CONNECTING);
		fileModel.setProgress(-1);
		saveStatus();
		builder.setContentText("等待").setProgress(100, 0, true).setTicker("开始下载 " + fileModel.getName());
		updateNotification();
		sendBroadcast();
	}

	@Override
	public void onConnecting() {
		// 只允许在WIFI下下载时，暂停并提示是否开启2G/3G/4G网络下载
		if (DownloadUtils.isWifiOnlyDownload(context) && !NetworkStatus.isWifi(context)) {
			DownloadManager.getInstance().pause(fileModel.getUrl());
			DownloadService.requestAlertShow(context, fileModel.getUrl());
			return;
		}
		fileModel.setStatus(FileModel.STATUS_CONNECTING);
		builder.setContentText("连接中").setProgress(100, 0, true);
		updateNotification();
		sendBroadcast();
	}

	@Override
	public void onProgress(long finished, long total, int percent) {
		boolean started = fileModel.getStatus() != FileModel.STATUS_DOWNLOADING;
		fileModel.setStatus(FileModel.STATUS_DOWNLOADING);
		fileModel.setProgress(percent);
		fileModel.setDownloadPerSize(getDownloadPerSize(finished, total));
		if (started) {
			saveStatus();
		} else {
			DatabaseFacade.updateFileProgress(context, fileModel.getUrl(), percent);
		}
		builder.setContentText("下载中").setProgress(100, percent, false).setContentInfo(percent + "%");
		updateNotification();
		sendBroadcast();
	}

	@Override
	public void onCompleted() {
		fileModel.setStatus(FileModel.STATUS_COMPLETE);
		fileModel.setProgress(100);
		saveStatus();
		// 已下载列表（下载 tab、下载管理）下次显示时重新加载
		DownloadUtils.saveLocSong(context, "1");
		DownloadUtils.saveIntForKey(context, 1, "fragment_page_down_num");
		builder.setContentText("下载完成").setProgress(0, 0, false).setContentInfo("")
				.setTicker(fileModel.getName() + " 下载完成");
		updateNotification();
		DownloadService.requestComplete(context, fileModel);
	}

	@Override
	public void onPaused() {
		fileModel.setStatus(FileModel.STATUS_PAUSED);
		saveStatus();
		builder.setContentText("已暂停").setProgress(0, 0, false);
		updateNotification();
		sendBroadcast();
	}

	@Override
	public void onCanceled() {
		notificationManager.cancel(position + 1000);
	}

	@Override
	public void onFailed() {
		fileModel.setStatus(FileModel.STATUS_DOWNLOAD_ERROR);
		saveStatus();
		builder.setContentText("下载失败").setProgress(0, 0, false);
		updateNotification();
		sendBroadcast();
	}

	/** 以当前状态和进度重写下载记录 */
	private void saveStatus() {
		DatabaseFacade.deleteDownloadRecord(context, fileModel.getUrl());
		saveFile(fileModel.getProgress());
	}

	private void saveFile(int progress) {
		fileModel.setStates(0);
		fileModel.setProgress(progress);
		fileModel.setUpdateTime(new Date().getTime() + "");
		DatabaseFacade.saveFile(context, fileModel);
	}

	private void updateNotification() {
		notificationManager.notify(position + 1000, builder.build());
	}

	private void sendBroadcast() {
		Intent intent = new Intent();
		intent.setAction(DownloadService.ACTION_DOWNLOAD_BROAD_CAST);
		intent.putExtra(DownloadService.EXTRA_POSITION, position);
		intent.putExtra(DownloadService.EXTRA_APP_INFO, fileModel);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	private static String getDownloadPerSize(long finished, long total) {
		return String.format(Locale.US, "%.2fM/%.2fM", finished / 1048576f, total / 1048576f);
	}
}
