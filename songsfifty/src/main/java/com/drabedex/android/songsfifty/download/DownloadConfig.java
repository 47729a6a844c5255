package com.drabedex.android.songsfifty.download;

/**
 * 下载器配置：同时下载的任务数、每个任务的线程数
 */
public class DownloadConfig {
	int maxTaskCount = 1;
	int threadCount = 1;

	public void setMaxTaskCount(int maxTaskCount) {
		this.maxTaskCount = maxTaskCount;
	}

	public void setThreadCount(int threadCount) {
		this.threadCount = threadCount;
	}
}
