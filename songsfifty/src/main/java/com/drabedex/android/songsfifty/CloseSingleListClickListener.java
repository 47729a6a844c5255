/*
 * Closes the single song list activity when the attached view is clicked, by calling finish.
 */
package com.drabedex.android.songsfifty;

import android.view.View;

class CloseSingleListClickListener implements View.OnClickListener {
    final SongSingleListActivity activity;

    CloseSingleListClickListener(SongSingleListActivity outerInstance) {
        activity = outerInstance;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
