/*
 * Polls the stored main_data value on a timer until the page is loaded, and sends it to the page's
 * handler.
 */
package com.drabedex.android.disciple.fragment;

import com.drabedex.android.disciple.common.DownloadUtils;

class Page1PollTask implements Runnable {
    final FragmentPage1 page;

    Page1PollTask(FragmentPage1 fragmentPage1) {
        this.page = fragmentPage1;
    }

    @Override
	public void run() {
        // The next run is posted before the loaded check, so polling goes on every longPolling
        // even after loading.
        page.timerHandler.postDelayed(this, page.longPolling);
        if (page.loaded) {
            return;
        } else {
            int i = DownloadUtils.loadIntForKey(page.mContext, "main_data");
            page.timerHandler.sendEmptyMessage(i);
        }
    }
}
