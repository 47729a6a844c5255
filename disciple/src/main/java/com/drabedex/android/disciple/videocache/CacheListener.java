package com.drabedex.android.disciple.videocache;

import java.io.File;

/**
 * 缓存进度回调（在主线程中调用）
 */
public interface CacheListener {
	void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
