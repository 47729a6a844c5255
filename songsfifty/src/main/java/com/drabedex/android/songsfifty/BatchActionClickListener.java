/*
 * Sends the batch delete button to the list that the current tab shows: tab 0 deletes downloading
 * items, and any other tab deletes finished ones.
 */
package com.drabedex.android.songsfifty;

import android.view.View;

class BatchActionClickListener implements View.OnClickListener {
    final MyDownActivity activity;

    BatchActionClickListener(MyDownActivity outerInstance) {
        activity = outerInstance;
    }

    public void onClick(View v) {
        if (activity.currentTab == 0) {
            activity.deleteDownloading();
        } else {
            activity.deleteDownloaded();
        }

    }
}
