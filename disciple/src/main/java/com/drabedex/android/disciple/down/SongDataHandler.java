/*
 * Handles ServiceSongData result codes on the service's looper: it runs the daily update check,
 * stores a status under "main_data", then stops the service.
 */
package com.drabedex.android.disciple.down;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.drabedex.android.disciple.common.DownloadUtils;
import com.drabedex.android.disciple.internal.util.LogUtil;

class SongDataHandler extends Handler {

    final ServiceSongData service;

    SongDataHandler(ServiceSongData ssd) {
        service = ssd;

    }
    @Override
    public void handleMessage(Message msg) {
        // Runs before the switch, for every message code.
        DownloadUtils.checkDailyUpdate(service);
        switch(msg.what){
            case 1:{
                // Failure path: a stored 2 or 3 becomes 2, and any other value becomes 1. For
                // example, a stored 0 is saved as 1.
                int res = DownloadUtils.loadIntForKey(service,
                        "main_data");
                if (res == 2 || res == 3)
                    service.saveDataVersion(2);
                else
                    service.saveDataVersion(1);
                LogUtil.log("====ServiceSongData==数据处理==失败=");
            }
            break;
            case 2:
                LogUtil.log("====api没有更新====");
                service.saveDataVersion(2);
                break;
            case 3:
                LogUtil.log("====ServiceSongData==数据处理==完成=");
                service.saveDataVersion(3);
                break;
        }

        // The service is stopped after every message, including codes the switch does not handle.
        service.stopService(new Intent(service,ServiceSongData.class));
        super.handleMessage(msg);
    }

}
