/*
 * Toggles edit mode on the downloads screen. Entering it shows the downloading tab, switches to
 * the done icon and shows checkboxes in both lists; leaving it undoes each step.
 */
package com.drabedex.android.songsfifty;

import android.view.View;

class DownToggleClickListener implements View.OnClickListener {
    final MyDownActivity activity;

    DownToggleClickListener(MyDownActivity outerInstance) {
        activity = outerInstance;
    }

    public void onClick(View v) {
        // Both lists change together in each branch, so their checkboxes always match the new
        // editMode value.
        if (!activity.editMode) {
            activity.editMode = true;
            activity.downloadingTab.setVisibility(View.VISIBLE);
            activity.editButton.setImageResource(R.drawable.song_edit_done);
            activity.showDownloadingCheckBoxes(true);
            activity.showDownloadedCheckBoxes(true);

        } else {
            activity.editMode = false;
            activity.downloadingTab.setVisibility(View.GONE);
            activity.editButton.setImageResource(R.drawable.song_edit);
            activity.showDownloadingCheckBoxes(false);
            activity.showDownloadedCheckBoxes(false);
        }
    }
}
