/*
 * Clears the stored count of downloaded pages and refreshes the page's selection.
 */
package com.drabedex.android.disciple.fragment;

import com.drabedex.android.disciple.common.DownloadUtils;

class DownloadCountResetTask implements Runnable {
    final FragmentPageDownloaded page;

    DownloadCountResetTask(FragmentPageDownloaded fragmentPageDownloaded) {
        this.page = fragmentPageDownloaded;
    }

    @Override
	public void run() {
        // When the stored count is already 0, this skips both the write and the refresh, so repeat
        // runs cause no extra redraw.
        if (DownloadUtils.loadIntForKey(page.mContext, "fragment_page_down_num") != 0) {
            DownloadUtils.saveIntForKey(page.mContext, 0, "fragment_page_down_num");
            page.refreshSelection();
        }
    }
}
