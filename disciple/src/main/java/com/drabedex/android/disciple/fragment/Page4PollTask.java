/*
 * Polls the stored main_data value on a timer until page 4 is loaded, and sends it to the page's
 * handler.
 */
package com.drabedex.android.disciple.fragment;

import com.drabedex.android.disciple.common.DownloadUtils;

class Page4PollTask implements Runnable {
    final FragmentPage4 page;

    Page4PollTask(FragmentPage4 fragmentPage4) {
        this.page = fragmentPage4;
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
