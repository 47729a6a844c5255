/*
 * Opens the video player with the activity's whole file model list, starting at index 0, so
 * playback begins with the first item.
 */
package com.drabedex.android.songsfifty;

import android.view.View;

import com.drabedex.android.songsfifty.common.SongUtil;

class PlayAllClickListener implements View.OnClickListener {
    final SongSingleListActivity activity;

    PlayAllClickListener(SongSingleListActivity outerInstance) {
        activity = outerInstance;
    }

    public void onClick(View v) {
        SongUtil.openVideoPlayer(activity.fileModels, activity.context, 0);
    }
}
