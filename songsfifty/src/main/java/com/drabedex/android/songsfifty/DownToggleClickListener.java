package com.drabedex.android.songsfifty;

import android.view.View;

class DownToggleClickListener implements View.OnClickListener {
    final MyDownActivity activity;

    DownToggleClickListener(MyDownActivity outerInstance) {
        activity = outerInstance;
    }

    public void onClick(View v) {
        if (!activity.selectAll) {
            activity.selectAll = true;
            activity.downloadingTab.setVisibility(View.VISIBLE);
            activity.refreshButton.setImageResource(R.drawable.song_edit_done);
            activity.selectAllDownloading(true);
            activity.selectAllDownloaded(true);

        } else {
            activity.selectAll = false;
            activity.downloadingTab.setVisibility(View.GONE);
            activity.refreshButton.setImageResource(R.drawable.song_edit);
            activity.selectAllDownloading(false);
            activity.selectAllDownloaded(false);
        }
    }
}
