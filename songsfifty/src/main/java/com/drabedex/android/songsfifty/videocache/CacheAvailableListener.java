package com.drabedex.android.songsfifty.videocache;

import java.io.File;

/**
 * 缓存进度回调（在主线程中调用）
 */
public interface CacheAvailableListener {
	void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
