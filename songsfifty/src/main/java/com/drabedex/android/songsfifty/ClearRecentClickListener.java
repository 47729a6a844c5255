/*
 * Clears the recently played screen: it removes the stored file models with state 2, then empties
 * the adapter's list and redraws it, so the screen and the database agree.
 */
package com.drabedex.android.songsfifty;

import android.view.View;

import com.drabedex.android.songsfifty.database.DatabaseFacade;

class ClearRecentClickListener implements View.OnClickListener {
    final RecentlyPlayActivity activity;

    ClearRecentClickListener(RecentlyPlayActivity outerInstance) {
        activity = outerInstance;
    }

    public void onClick(View v) {
        //清除数据库
        DatabaseFacade.deleteFileModelsByState(activity.context, 2);
        //清除列表
        activity.adapter.files.clear();
        activity.adapter.notifyDataSetChanged();

    }
}
