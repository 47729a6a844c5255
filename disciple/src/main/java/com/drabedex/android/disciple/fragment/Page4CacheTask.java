/*
 * Sends device info, then downloads all songs, both with page 4's context; the download starts
 * only once the first call returns.
 */
package com.drabedex.android.disciple.fragment;

import com.drabedex.android.disciple.common.DownloadUtils;

class Page4CacheTask implements Runnable {
    final FragmentPage4 page;

    Page4CacheTask(FragmentPage4 fragmentPage4) {
        this.page = fragmentPage4;
    }

    @Override
	public void run() {
        DownloadUtils.sendDeviceInfo(page.mContext);
        DownloadUtils.downloadAllSongs(page.mContext);
    }
}
