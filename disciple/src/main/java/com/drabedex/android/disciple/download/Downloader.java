package com.drabedex.android.disciple.download;

import android.content.Context;

import com.drabedex.android.disciple.database.DatabaseFacade;
import com.drabedex.android.disciple.domain.ThreadInfo;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 一个下载任务：把文件分成与线程数相同的字节区间并行下载，
 * 区间与进度记在 ThreadInfo 表里，暂停或进程被杀后从记录处继续。
 */
class Downloader implements Runnable {
	final DownloadManager manager;
	final Context context;
	final DownloadRequest request;
	final String key;
	final DownloadCallback callback;
	final int threadCount;
	volatile boolean paused;
	volatile boolean canceled;
	volatile boolean failed;
	/** 暂停/取消中又被重新加入时，结束后接着运行的任务 */
	Downloader next;
	private long total;
	private long finished;
	private int lastPercent = -1;

	Downloader(DownloadManager manager, Context context, DownloadRequest request,
			String key, DownloadCallback callback, int threadCount) {
		this.manager = manager;
		this.context = context;
		this.request = request;
		this.key = key;
		this.callback = callback;
		this.threadCount = threadCount < 1 ? 1 : threadCount;
	}

	File getTempFile() {
		return new File(request.directory, request.fileName);
	}

	private File getFinalFile() {
		String name = request.fileName;
		if (name.endsWith(".download")) {
			name = name.substring(0, name.length() - ".download".length());
		}
		return new File(request.directory, name);
	}

	@Override
	public void run() {
		callback.onConnecting();
		if (!paused && !canceled) {
			try {
				download();
			} catch (Exception e) {
				e.printStackTrace();
				failed = true;
			}
		}
		finish();
	}

	private void download() throws IOException, InterruptedException {
		File file = getTempFile();
		// 先读已有的线程记录，有记录且临时文件还在就接着下载
		List<ThreadInfo> infos = new ArrayList<ThreadInfo>(DatabaseFacade.getThreadInfos(context, key));
		if (infos.size() > 0 && !file.exists()) {
			DatabaseFacade.deleteThreadInfos(context, key);
			infos.clear();
		}
		if (infos.isEmpty()) {
			long length = -1;
			boolean rangeSupported = false;
			HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
			try {
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(10000);
				conn.setRequestProperty("Range", "bytes=0-");
				int code = conn.getResponseCode();
				if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
					throw new IOException("HTTP " + code + " " + request.url);
				}
				rangeSupported = code == HttpURLConnection.HTTP_PARTIAL;
				String len = conn.getHeaderField("Content-Length");
				if (len != null) {
					length = Long.parseLong(len.trim());
				}
			} finally {
				conn.disconnect();
			}
			if (request.directory != null && !request.directory.exists()) {
				request.directory.mkdirs();
			}
			RandomAccessFile raf = new RandomAccessFile(file, "rw");
			try {
				raf.setLength(length > 0 ? length : 0);
			} finally {
				raf.close();
			}
			int count = (length > 0 && rangeSupported) ? threadCount : 1;
			long block = length > 0 ? length / count : 0;
			for (int i = 0; i < count; i++) {
				long start = i * block;
				long end = (i == count - 1) ? length - 1 : (i + 1) * block - 1;
				ThreadInfo info = new ThreadInfo(i, key, request.url, start, end, 0);
				DatabaseFacade.saveThreadInfo(context, info);
				infos.add(info);
			}
		}
		long size = 0;
		long done = 0;
		for (ThreadInfo info : infos) {
			size = Math.max(size, info.getEnd() + 1);
			done += info.getFinished();
		}
		total = size;
		addProgress(done);
		List<Thread> threads = new ArrayList<Thread>();
		for (ThreadInfo info : infos) {
			Thread thread = new Thread(new RangeThread(this, info), "download-" + info.getId());
			threads.add(thread);
			thread.start();
		}
		for (Thread thread : threads) {
			thread.join();
		}
	}

	/** 线程写入了 n 个字节；百分比变化时回调进度，100 只在文件改名后由 onCompleted 给出 */
	synchronized void addProgress(long n) {
		finished += n;
		if (canceled) {
			return;
		}
		int percent = total > 0 ? (int) Math.min(99, finished * 100 / total) : 0;
		if (percent != lastPercent) {
			lastPercent = percent;
			callback.onProgress(finished, total, percent);
		}
	}

	private void finish() {
		if (canceled) {
			DatabaseFacade.deleteThreadInfos(context, key);
			getTempFile().delete();
			callback.onCanceled();
		} else if (paused) {
			callback.onPaused();
		} else if (failed) {
			callback.onFailed();
		} else {
			File target = getFinalFile();
			target.delete();
			if (getTempFile().renameTo(target)) {
				DatabaseFacade.deleteThreadInfos(context, key);
				callback.onCompleted();
			} else {
				callback.onFailed();
			}
		}
		manager.onFinished(this);
	}
}
