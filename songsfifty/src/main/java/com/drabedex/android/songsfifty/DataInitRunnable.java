/*
 * When run, opens the database helper with a listener that migrates an older schema, runs an age
 * query, and then starts the background song data service.
 */
package com.drabedex.android.songsfifty;

import android.content.Intent;

import com.drabedex.android.songsfifty.database.AppDatabaseHelper;
import com.drabedex.android.songsfifty.database.DatabaseFacade;
import com.drabedex.android.songsfifty.down.ServiceSongData;

class DataInitRunnable implements Runnable {
    final MyUpdateActivity activity;

    DataInitRunnable(MyUpdateActivity outerInstance) {
        activity = outerInstance;
    }

    public void run() {
        System.out.println("============11=======");
        // The upgrade listener gets this runnable so it can fill the activity's songs, recentSongs
        // and favoriteSongs lists while it reads the old tables.
        AppDatabaseHelper.getInstance(activity.context, new DbUpgradeListener(this));

        DatabaseFacade.queryAges(activity.context, "");

        // 启动数据服务
        Intent intent = new Intent(activity.context, ServiceSongData.class);
        activity.context.startService(intent);
    }
}
