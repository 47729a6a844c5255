/*
 * Calls SongUtil.uploadDeviceInfo and then SongUtil.downloadAllSongs with FragmentPage4's context,
 * in that order, on whichever thread runs it.
 */
package com.drabedex.android.songsfifty.fragment;

import com.drabedex.android.songsfifty.common.SongUtil;

class Page4ResetRunnable implements Runnable {
    final FragmentPage4 owner;

    Page4ResetRunnable(FragmentPage4 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        SongUtil.uploadDeviceInfo(owner.context);
        SongUtil.downloadAllSongs(owner.context);
    }
}
