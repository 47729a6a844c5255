/*
 * Polls the stored main_data setting on each tick of the update handler. When no check is in
 * progress, it sends the setting's value to that handler as the message code.
 */
package com.drabedex.android.songsfifty;

import com.drabedex.android.songsfifty.common.SongUtil;

class DataPollRunnable implements Runnable {
    final MyUpdateActivity activity;

    DataPollRunnable(MyUpdateActivity outerInstance) {
        activity = outerInstance;
    }

    public void run() {
        // It reposts before testing the flag, so ticks continue every retryDelay even while
        // checking is true.
        activity.updateHandler.postDelayed(this, activity.retryDelay);
        if (!activity.checking) {
            //检查是否有更新
            int dataState = SongUtil.getIntSettingByKey(activity.context, "main_data");
            System.out.println("==========data==data="+dataState);
            activity.updateHandler.sendEmptyMessage(dataState);

        }
    }
}
