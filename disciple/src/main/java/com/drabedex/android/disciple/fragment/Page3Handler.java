/*
 * Updates page 3 after loading. On any message it drops the list footer if one exists, sets
 * stateRecourer true and redraws the adapter when present.
 */
package com.drabedex.android.disciple.fragment;

import android.os.Handler;
import android.os.Message;

class Page3Handler extends Handler {
    final FragmentPage3 page;

    Page3Handler(FragmentPage3 fragmentPage3) {
        this.page = fragmentPage3;
    }

    @Override
	public void handleMessage(Message msg) {
        if (page.lsView.getFooterViewsCount() > 0) {
            page.lsView.removeFooterView(page.footview);
        }
        page.stateRecourer = true;
        if (page.adapter != null) {
            page.adapter.notifyDataSetChanged();
        }
    }
}
