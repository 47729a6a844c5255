/*
 * Click handler that closes the MoreActivity it holds by calling finish().
 */
package com.drabedex.android.disciple;

import android.view.View;

class MoreCloseListener implements View.OnClickListener {
    final MoreActivity activity;

    MoreCloseListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
