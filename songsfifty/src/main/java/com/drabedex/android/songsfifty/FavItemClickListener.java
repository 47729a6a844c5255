/*
 * Listens for taps on favourites rows, but onItemClick has no statements, so a tap changes
 * nothing.
 */
package com.drabedex.android.songsfifty;

import android.view.View;
import android.widget.AdapterView;

class FavItemClickListener implements AdapterView.OnItemClickListener {
    final MyFavActivity activity;

    FavItemClickListener(MyFavActivity outerInstance) {
        activity = outerInstance;
    }

    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    }
}
