/*
 * Closes the recently played activity when the attached view is clicked, by calling finish on it.
 */
package com.drabedex.android.songsfifty;

import android.view.View;

class CloseRecentClickListener implements View.OnClickListener {
    final RecentlyPlayActivity activity;

    CloseRecentClickListener(RecentlyPlayActivity outerInstance) {
        activity = outerInstance;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
