package com.drabedex.android.songsfifty.download;

import android.content.Context;

import com.drabedex.android.songsfifty.database.DatabaseFacade;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 多线程下载管理：同时最多运行 maxTaskCount 个任务，其余排队；
 * 任务按 key（即调用方给的 tag，下载地址）登记，结束后移除。
 */
public class DownloadManager {
	private static DownloadManager instance;
	private Context context;
	private DownloadConfig config = new DownloadConfig();
	/** 登记的任务（运行中与等待中） */
	private final Map<String, Downloader> tasks = new LinkedHashMap<String, Downloader>();
	private final LinkedList<Downloader> waiting = new LinkedList<Downloader>();
	private int running;

	public static synchronized DownloadManager getInstance() {
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}

	public void init(Context context, DownloadConfig config) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.config = config;
	}

	public void download(DownloadTask request, String tag, DownloadCallback callback) {
		String key = getKey(tag);
		Downloader task = new Downloader(this, context, request, key, callback, config.threadCount);
		synchronized (this) {
			Downloader old = tasks.get(key);
			if (old != null) {
				if (old.paused || old.canceled) {
					old.next = task;
				}
				return;
			}
			tasks.put(key, task);
		}
		callback.onStart();
		startNext(task);
	}

	private void startNext(Downloader task) {
		Downloader start = null;
		synchronized (this) {
			if (task != null) {
				waiting.add(task);
			}
			if (running < config.maxTaskCount && !waiting.isEmpty()) {
				start = waiting.removeFirst();
				running++;
			}
		}
		if (start != null) {
			new Thread(start, "download-task").start();
		}
	}

	/** 任务线程结束（完成、暂停、取消或失败） */
	void onFinished(Downloader task) {
		Downloader next;
		synchronized (this) {
			running--;
			if (tasks.get(task.key) == task) {
				tasks.remove(task.key);
			}
			next = task.next;
			if (next != null) {
				tasks.put(next.key, next);
			}
		}
		if (next != null) {
			next.callback.onStart();
		}
		startNext(next);
	}

	public void pause(String tag) {
		Downloader task;
		synchronized (this) {
			task = tasks.get(getKey(tag));
			if (task == null) {
				return;
			}
			task.next = null;
			task.paused = true;
			if (!waiting.remove(task)) {
				return;
			}
			tasks.remove(task.key);
		}
		task.callback.onPaused();
	}

	public void pauseAll() {
		for (String key : getRunningTasks()) {
			pause(key);
		}
	}

	public void cancel(String tag) {
		Downloader task;
		synchronized (this) {
			task = tasks.get(getKey(tag));
			if (task == null) {
				return;
			}
			task.next = null;
			task.canceled = true;
			if (!waiting.remove(task)) {
				return;
			}
			tasks.remove(task.key);
		}
		DatabaseFacade.deleteThreadInfos(context, task.key);
		task.getTempFile().delete();
		task.callback.onCanceled();
	}

	public void cancelAll() {
		for (String key : getRunningTasks()) {
			cancel(key);
		}
	}

	/** 任务的登记键 */
	public String getKey(String tag) {
		return tag;
	}

	/** 该键的任务是否已登记（下载中或排队中） */
	public synchronized boolean isRegistered(String key) {
		return tasks.containsKey(key);
	}

	/** 已登记任务的键 */
	public synchronized List<String> getRunningTasks() {
		return new ArrayList<String>(tasks.keySet());
	}

	/** 从登记表中移除（不停止已在运行的线程） */
	public synchronized void removeTask(String tag) {
		Downloader task = tasks.remove(getKey(tag));
		if (task != null) {
			waiting.remove(task);
		}
	}

	/** 有任务在下载时列表需要刷新 */
	public synchronized boolean isDownloading() {
		return !tasks.isEmpty();
	}
}
