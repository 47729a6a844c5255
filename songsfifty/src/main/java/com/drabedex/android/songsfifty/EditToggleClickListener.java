/*
 * On the first click it sets paused and, if the song list has any entries, starts the pending
 * downloads. Once paused is true, later clicks do nothing.
 */
package com.drabedex.android.songsfifty;

import android.view.View;

class EditToggleClickListener implements View.OnClickListener {
    final SongSingleListActivity activity;

    EditToggleClickListener(SongSingleListActivity outerInstance) {
        activity = outerInstance;
    }

    public void onClick(View v) {
        if (!activity.paused) {
            activity.paused = true;
            if (activity.songs.size() > 0) {
                activity.startPendingDownloads();
            }
        }
    }
}
