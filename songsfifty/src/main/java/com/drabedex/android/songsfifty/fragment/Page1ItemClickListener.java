/*
 * Prints the clicked position to standard output for item clicks in FragmentPage1.
 */
package com.drabedex.android.songsfifty.fragment;

import android.view.View;
import android.widget.AdapterView;

class Page1ItemClickListener implements AdapterView.OnItemClickListener {
    final FragmentPage1 owner;

    Page1ItemClickListener(FragmentPage1 owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // -1 is AdapterView's invalid row id, which ListView reports for header and footer rows,
        // so clicks on those print nothing.
        if (id != -1) {
            System.out.println("======pos====" + position);
        }
    }
}
