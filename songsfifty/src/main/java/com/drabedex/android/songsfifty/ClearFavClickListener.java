/*
 * Clears the favourites screen in two steps: it removes the stored file models with state 1, then
 * empties the adapter's in-memory list so the screen matches the database.
 */
package com.drabedex.android.songsfifty;

import android.view.View;

import com.drabedex.android.songsfifty.database.DatabaseFacade;

class ClearFavClickListener implements View.OnClickListener {
    final MyFavActivity activity;

    ClearFavClickListener(MyFavActivity outerInstance) {
        activity = outerInstance;
    }

    public void onClick(View v) {
        //清除数据库
        DatabaseFacade.deleteFileModelsByState(activity.context, 1);
        //清除列表
        activity.adapter.files.clear();
        // Without this notify, the list view would keep drawing the rows that were just removed.
        activity.adapter.notifyDataSetChanged();
    }
}
