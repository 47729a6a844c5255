package com.drabedex.android.songsfifty.videocache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 把一个视频顺序下载到缓存的 .download 文件（已有部分时从其末尾接着下载），完成后改名为 .mp4。
 * 读取者在 available 增长时从文件中读取。
 */
class CacheFill implements Runnable {
	final ProxyCacheServer cache;
	final String url;
	final File tempFile;
	final File cacheFile;
	/** 读取者数，由 ProxyCacheServer 加锁维护 */
	int clients;
	// 以下由 this 加锁
	long available;
	long total = -1;
	boolean connected;
	boolean ended;
	boolean completed;
	private int lastPercent = -1;

	CacheFill(ProxyCacheServer cache, String url) {
		this.cache = cache;
		this.url = url;
		this.tempFile = cache.getTempFile(url);
		this.cacheFile = cache.getCacheFile(url);
	}

	@Override
	public void run() {
		HttpURLConnection conn = null;
		InputStream in = null;
		RandomAccessFile raf = null;
		try {
			long offset = tempFile.exists() ? tempFile.length() : 0;
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (offset > 0) {
				conn.setRequestProperty("Range", "bytes=" + offset + "-");
			}
			int code = conn.getResponseCode();
			if (code == HttpURLConnection.HTTP_OK) {
				offset = 0;
			} else if (code != HttpURLConnection.HTTP_PARTIAL) {
				throw new IOException("HTTP " + code + " " + url);
			}
			long length = -1;
			String len = conn.getHeaderField("Content-Length");
			if (len != null) {
				length = Long.parseLong(len.trim());
			}
			cache.cacheDir.mkdirs();
			raf = new RandomAccessFile(tempFile, "rw");
			raf.setLength(offset);
			raf.seek(offset);
			synchronized (this) {
				available = offset;
				total = length >= 0 ? offset + length : -1;
				connected = true;
				notifyAll();
			}
			report();
			in = conn.getInputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				raf.write(buffer, 0, n);
				synchronized (this) {
					available += n;
					notifyAll();
				}
				report();
				if ((total < 0 || available < total) && cache.shouldStop(this)) {
					break;
				}
			}
			if (n == -1 && (total < 0 || available == total)) {
				raf.close();
				raf = null;
				cacheFile.delete();
				if (tempFile.renameTo(cacheFile)) {
					synchronized (this) {
						completed = true;
					}
					cache.notifyCacheAvailable(url, cacheFile, 100);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (raf != null) {
					raf.close();
				}
			} catch (IOException e) {
			}
			if (conn != null) {
				conn.disconnect();
			}
			cache.removeFill(this);
			synchronized (this) {
				ended = true;
				notifyAll();
			}
		}
	}

	/** 百分比变化时通知；100 只在文件完整并改名后通知 */
	private void report() {
		int percent;
		synchronized (this) {
			percent = total > 0 ? (int) (available * 100 / total) : 0;
		}
		if (percent >= 100) {
			percent = 99;
		}
		if (percent != lastPercent) {
			lastPercent = percent;
			cache.notifyCacheAvailable(url, tempFile, percent);
		}
	}
}
