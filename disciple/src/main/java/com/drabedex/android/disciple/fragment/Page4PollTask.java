package com.drabedex.android.disciple.fragment;

import com.drabedex.android.disciple.common.DownloadUtils;

class Page4PollTask implements Runnable {
    final FragmentPage4 page;

    Page4PollTask(FragmentPage4 fragmentpage4) {
        this.page = fragmentpage4;
    }

    @Override
	public void run() {
        page.handler.postDelayed(this, page.refreshInterval);
        if (page.loaded) {
            return;
        } else {
            int i = DownloadUtils.loadIntByKey(page.context, "main_data");
            page.handler.sendEmptyMessage(i);
        }
    }
}
