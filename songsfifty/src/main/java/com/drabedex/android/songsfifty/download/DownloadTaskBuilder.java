package com.drabedex.android.songsfifty.download;

import java.io.File;

public class DownloadTaskBuilder {
	private String url;
	private File folder;
	private String name;

	public DownloadTaskBuilder setName(CharSequence name) {
		this.name = name.toString();
		return this;
	}

	public DownloadTaskBuilder setUrl(String url) {
		this.url = url;
		return this;
	}

	public DownloadTaskBuilder setFolder(File folder) {
		this.folder = folder;
		return this;
	}

	public DownloadTask build() {
		return new DownloadTask(url, folder, name);
	}
}
