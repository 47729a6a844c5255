package com.drabedex.android.songsfifty.download;

import java.io.File;

/**
 * 一个下载请求：下载地址、保存目录、文件名（以 .download 结尾的临时名）
 */
public class DownloadTask {
	final String url;
	final File folder;
	final String name;

	DownloadTask(String url, File folder, String name) {
		this.url = url;
		this.folder = folder;
		this.name = name;
	}
}
