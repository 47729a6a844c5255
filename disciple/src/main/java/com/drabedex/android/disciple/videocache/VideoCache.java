package com.drabedex.android.disciple.videocache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.drabedex.android.disciple.common.DownloadUtils;
import com.drabedex.android.disciple.common.FileCacheUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 本机视频缓存代理：播放器从 getProxyUrl 返回的本机地址读取视频，
 * 代理一边从网络读取一边写入 video-cache/<md5(url)>.mp4.download，读完后改名为 .mp4；
 * 已缓存完整的视频直接从文件读取，不再访问网络。
 */
public class VideoCache {
	final File cacheDir;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final Map<String, List<CacheListener>> listeners = new HashMap<String, List<CacheListener>>();
	private final Map<String, CacheFill> fills = new HashMap<String, CacheFill>();
	private String host;
	private int port;

	public VideoCache(Context context) {
		cacheDir = FileCacheUtils.getVideoCacheDir(context);
		try {
			InetAddress loopback = InetAddress.getLoopbackAddress();
			ServerSocket serverSocket = new ServerSocket(0, 8, loopback);
			host = loopback.getHostAddress();
			if (host.indexOf(':') >= 0) {
				host = "[" + host + "]";
			}
			port = serverSocket.getLocalPort();
			Thread thread = new Thread(new ProxyServerThread(this, serverSocket), "video-cache");
			thread.setDaemon(true);
			thread.start();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** 播放器使用的本机代理地址 */
	public String getProxyUrl(String url) {
		try {
			return "http://" + host + ":" + port + "/" + URLEncoder.encode(url, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return url;
		}
	}

	public void registerCacheListener(CacheListener listener, String url) {
		synchronized (listeners) {
			List<CacheListener> list = listeners.get(url);
			if (list == null) {
				list = new ArrayList<CacheListener>();
				listeners.put(url, list);
			}
			if (!list.contains(listener)) {
				list.add(listener);
			}
		}
	}

	public void unregisterCacheListener(CacheListener listener) {
		synchronized (listeners) {
			Iterator<List<CacheListener>> it = listeners.values().iterator();
			while (it.hasNext()) {
				List<CacheListener> list = it.next();
				list.remove(listener);
				if (list.isEmpty()) {
					it.remove();
				}
			}
		}
	}

	File getCacheFile(String url) {
		return new File(cacheDir, DownloadUtils.md5Hex(url) + ".mp4");
	}

	File getTempFile(String url) {
		return new File(cacheDir, DownloadUtils.md5Hex(url) + ".mp4.download");
	}

	/** 取得（必要时启动）该地址的缓存下载，并登记一个读取者 */
	synchronized CacheFill acquireFill(String url) {
		CacheFill fill = fills.get(url);
		if (fill == null) {
			fill = new CacheFill(this, url);
			fills.put(url, fill);
			Thread thread = new Thread(fill, "video-cache-fill");
			thread.setDaemon(true);
			thread.start();
		}
		fill.clients++;
		return fill;
	}

	synchronized void releaseFill(CacheFill fill) {
		fill.clients--;
	}

	/** 没有读取者时停止缓存下载（已下载的部分留在 .download 文件里，下次接着下载） */
	synchronized boolean shouldStop(CacheFill fill) {
		if (fill.clients > 0) {
			return false;
		}
		removeFill(fill);
		return true;
	}

	synchronized void removeFill(CacheFill fill) {
		if (fills.get(fill.url) == fill) {
			fills.remove(fill.url);
		}
	}

	void notifyCacheAvailable(String url, File file, int percent) {
		List<CacheListener> list;
		synchronized (listeners) {
			List<CacheListener> registered = listeners.get(url);
			if (registered == null || registered.isEmpty()) {
				return;
			}
			list = new ArrayList<CacheListener>(registered);
		}
		mainHandler.post(new CacheNotifyTask(list, file, url, percent));
	}
}
