package com.drabedex.android.disciple.fragment;

import android.view.View;
import android.widget.AdapterView;

class Page3ItemClickListener implements AdapterView.OnItemClickListener {
    final FragmentPage3 page;

    Page3ItemClickListener(FragmentPage3 fragmentpage3) {
        this.page = fragmentpage3;
    }

    @Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
    }
}
