/*
 * Repeating poll for FragmentPage1 that forwards a stored song-data state to the owner's handler
 * for as long as the owner has no data.
 */
package com.drabedex.android.songsfifty.fragment;

import com.drabedex.android.songsfifty.common.SongUtil;

class Page1PollRunnable implements Runnable {
    final FragmentPage1 owner;

    Page1PollRunnable(FragmentPage1 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The runnable is reposted first, so the loop keeps running even after hasData becomes
        // true, and it only stops sending messages.
        owner.handler.postDelayed(this, owner.delayMillis);
        if (!owner.hasData) {
            int songState = SongUtil.getIntSettingByKey(owner.context, "main_data");
            owner.handler.sendEmptyMessage(songState);
        }
    }
}
