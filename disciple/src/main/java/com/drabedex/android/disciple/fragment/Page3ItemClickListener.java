/*
 * Item click handler for page 3's list; its onItemClick body is empty, so clicks have no effect.
 */
package com.drabedex.android.disciple.fragment;

import android.view.View;
import android.widget.AdapterView;

class Page3ItemClickListener implements AdapterView.OnItemClickListener {
    final FragmentPage3 page;

    Page3ItemClickListener(FragmentPage3 fragmentPage3) {
        this.page = fragmentPage3;
    }

    @Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
    }
}
