/*
 * Listens for taps on recently played rows, but onItemClick has no statements, so a tap changes
 * nothing.
 */
package com.drabedex.android.songsfifty;

import android.view.View;
import android.widget.AdapterView;

class RecentItemClickListener implements AdapterView.OnItemClickListener {
    final RecentlyPlayActivity activity;

    RecentItemClickListener(RecentlyPlayActivity outerInstance) {
        activity = outerInstance;
    }

    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    }
}
