package com.drabedex.android.songsfifty;

import com.drabedex.android.songsfifty.common.SongUtil;

class DataPollRunnable implements Runnable {
    final MyUpdateActivity activity;

    DataPollRunnable(MyUpdateActivity outerInstance) {
        activity = outerInstance;
    }

    public void run() {
        activity.updateHandler.postDelayed(this, activity.retryDelay);
        if (!activity.checking) {
            //检查是否有更新
            int data1 = SongUtil.getIntSettingByKey(activity.context, "main_data");
            System.out.println("==========data==data="+data1);
            activity.updateHandler.sendEmptyMessage(data1);

        }
    }
}
