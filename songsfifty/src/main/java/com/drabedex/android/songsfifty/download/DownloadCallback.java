package com.drabedex.android.songsfifty.download;

/**
 * 下载任务的回调（在下载线程中调用）
 */
public interface DownloadCallback {
	/** 任务已登记（排队等待或即将开始） */
	public void onStart();

	/** 开始连接服务器 */
	public void onConnecting();

	public void onProgress(long finished, long total, int percent);

	/** 下载完成，文件已去掉 .download 后缀 */
	public void onCompleted();

	public void onPaused();

	/** 已取消，线程记录和临时文件已删除 */
	public void onCanceled();

	public void onFailed();
}
