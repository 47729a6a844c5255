/*
 * Item-click callback for FragmentPage3 whose handler takes no action, so clicks on the
 * AdapterView it is attached to change nothing.
 */
package com.drabedex.android.songsfifty.fragment;

import android.view.View;
import android.widget.AdapterView;

class Page3ItemClickListener implements AdapterView.OnItemClickListener {
    final FragmentPage3 owner;

    Page3ItemClickListener(FragmentPage3 owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
