package com.drabedex.android.disciple.download;

/**
 * 下载器配置：同时下载的任务数、每个任务的线程数
 */
public class DownloadConfig {
	int maxDownloads = 1;
	int threadCount = 1;

	public void setMaxDownloads(int maxDownloads) {
		this.maxDownloads = maxDownloads;
	}

	public void setThreadCount(int threadCount) {
		this.threadCount = threadCount;
	}
}
