/*
 * Closes the favourites activity when the attached view is clicked, by calling finish on it.
 */
package com.drabedex.android.songsfifty;

import android.view.View;

class CloseFavClickListener implements View.OnClickListener {
    final MyFavActivity activity;

    CloseFavClickListener(MyFavActivity outerInstance) {
        activity = outerInstance;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
