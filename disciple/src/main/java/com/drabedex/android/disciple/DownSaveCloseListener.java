/*
 * Click handler that closes the owning DownSaveActivity by calling finish() whenever the attached
 * view is tapped.
 */
package com.drabedex.android.disciple;

import android.view.View;

class DownSaveCloseListener implements View.OnClickListener {
    final DownSaveActivity activity;

    DownSaveCloseListener(DownSaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
