package com.drabedex.android.disciple.download;

import java.io.File;

public class DownloadRequestBuilder {
	private String url;
	private File directory;
	private String fileName;

	public DownloadRequestBuilder setFileName(String fileName) {
		this.fileName = fileName;
		return this;
	}

	public DownloadRequestBuilder setUrl(String url) {
		this.url = url;
		return this;
	}

	public DownloadRequestBuilder setDirectory(File directory) {
		this.directory = directory;
		return this;
	}

	public DownloadRequest build() {
		return new DownloadRequest(url, directory, fileName);
	}
}
