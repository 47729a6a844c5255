/*
 * Prints the clicked position of page 1's list to standard output.
 */
package com.drabedex.android.disciple.fragment;

import android.view.View;
import android.widget.AdapterView;

class Page1ItemClickListener implements AdapterView.OnItemClickListener {
    final FragmentPage1 page;

    Page1ItemClickListener(FragmentPage1 fragmentPage1) {
        this.page = fragmentPage1;
    }

    @Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Rows with id -1L print nothing; for example, id 5 at position 2 prints a line ending in
        // 2.
        if (id != -1L) {
            System.out.println("======pos====" + position);
        }
    }
}
