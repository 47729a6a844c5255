/*
 * Polls for FragmentPage4 every refreshDelay and, while hasData is false, sends the stored
 * "main_data" state to the owner's handler as the message code.
 */
package com.drabedex.android.songsfifty.fragment;

import com.drabedex.android.songsfifty.common.SongUtil;

class Page4PollRunnable implements Runnable {
    final FragmentPage4 owner;

    Page4PollRunnable(FragmentPage4 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.handler.postDelayed(this, owner.refreshDelay);
        if (!owner.hasData) {
            int songState = SongUtil.getIntSettingByKey(owner.context, "main_data");
            // For example, a stored value of 2 arrives at the handler as what 2.
            owner.handler.sendEmptyMessage(songState);
        }
    }
}
