/*
 * Checks a stored counter and refreshes FragmentPageDownloaded only when that counter is nonzero.
 */
package com.drabedex.android.songsfifty.fragment;

import com.drabedex.android.songsfifty.common.SongUtil;

class DownloadedRefreshTask implements Runnable {
    final FragmentPageDownloaded owner;

    DownloadedRefreshTask(FragmentPageDownloaded owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (SongUtil.getIntSettingByKey(owner.context, "fragment_page_down_num") != 0) {
            // The counter is zeroed before the refresh, so a stored 3 triggers one refresh and
            // later runs skip until the value changes again.
            SongUtil.saveIntSettingByKey(owner.context, 0, "fragment_page_down_num");
            owner.refreshChecked();
        }
    }
}
