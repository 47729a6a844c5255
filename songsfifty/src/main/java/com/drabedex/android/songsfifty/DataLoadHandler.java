/*
 * Reacts to the data-state codes that DataPollRunnable sends. Each code sets the activity's
 * checking flag and either shows the loading view or a failure message with a retry button. The
 * poll runnable reads checking: while it is true, no new state is sent, so the handler decides
 * when polling resumes.
 */
package com.drabedex.android.songsfifty;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drabedex.android.songsfifty.database.DatabaseFacade;

class DataLoadHandler extends Handler {
    final MyUpdateActivity activity;

    DataLoadHandler(MyUpdateActivity outerInstance) {
        activity = outerInstance;
    }

    public void handleMessage(Message msg) {
        // For code 3, checking stays true, so polling pauses while loading is shown.
        if (msg.what == 3) {
            activity.checking = true;
            System.out.println("========data==3=====");

            activity.showLoading();
        } else if (msg.what == 2) {
            // For code 2, it counts songs with states = 3. Zero songs is treated as a failure and
            // polling resumes; otherwise the code is handled the same as code 3.
            if (DatabaseFacade.querySongs(activity.context, "states = 3").size() == 0) {
                System.out.println("=======api没有更新=data==2=====");
                activity.checking = false;
                activity.messageView.setText("数据加载失败...");
                activity.retryButton.setText("点击重新加载");
                activity.retryButton.setVisibility(View.VISIBLE);

            } else {
                activity.checking = true;
                activity.showLoading();
            }
        } else if (msg.what == 1) {
            // 加载失败提示可以重新尝试加载
            activity.checking = false;
            System.out.println("=======api更新失败=data==1=====");
            // Checking was cleared above, so the next poll reads the setting again while the retry
            // button is visible.
            activity.messageView.setText("数据加载失败...");
            activity.retryButton.setText("点击重新加载");
            activity.retryButton.setVisibility(View.VISIBLE);
        } else {
            // Any other code, such as 0, leaves checking false, so polling goes on.
            activity.checking = false;
            System.out.println("========加载中=======");
        }
    }
}
