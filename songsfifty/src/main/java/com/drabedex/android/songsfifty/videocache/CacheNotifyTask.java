package com.drabedex.android.songsfifty.videocache;

import java.io.File;
import java.util.List;

class CacheNotifyTask implements Runnable {
	final List<CacheAvailableListener> listeners;
	final File file;
	final String url;
	final int percent;

	CacheNotifyTask(List<CacheAvailableListener> listeners, File file, String url, int percent) {
		this.listeners = listeners;
		this.file = file;
		this.url = url;
		this.percent = percent;
	}

	@Override
	public void run() {
		for (CacheAvailableListener listener : listeners) {
			listener.onCacheAvailable(file, url, percent);
		}
	}
}
