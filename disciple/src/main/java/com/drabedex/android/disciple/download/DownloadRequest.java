package com.drabedex.android.disciple.download;

import java.io.File;

/**
 * 一个下载请求：下载地址、保存目录、文件名（以 .download 结尾的临时名）
 */
public class DownloadRequest {
	final String url;
	final File directory;
	final String fileName;

	DownloadRequest(String url, File directory, String fileName) {
		this.url = url;
		this.directory = directory;
		this.fileName = fileName;
	}
}
