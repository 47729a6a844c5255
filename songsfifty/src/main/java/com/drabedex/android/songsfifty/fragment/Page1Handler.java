/*
 * Updates FragmentPage1's loading views by message code: 3 means data is ready, 2 hides the empty
 * layout, 1 shows the failure text with the retry button, and any other code shows the empty
 * layout as loading.
 */
package com.drabedex.android.songsfifty.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class Page1Handler extends Handler {
    final FragmentPage1 page;

    Page1Handler(FragmentPage1 page) {
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        if (what == 3) {
            try {
                page.hasData = true;
                page.emptyLayout.setVisibility(View.GONE);
                // The header is removed before onDataReady and added back after, so the list holds
                // it once; any exception in this sequence is swallowed silently.
                page.listView.removeHeaderView(page.headerView);
                page.onDataReady();
                page.listView.addHeaderView(page.headerView);
                page.setupAdapter();
            } catch (Exception e) {
            }
        } else if (what == 2) {
            page.emptyLayout.setVisibility(View.GONE);
        } else if (what == 1) {
            page.emptyLayout.setVisibility(View.VISIBLE);
            page.titleView.setText("儿歌加载失败...");
            page.moreButton.setVisibility(View.VISIBLE);
        } else {
            page.emptyLayout.setVisibility(View.VISIBLE);
            System.out.println("========加载中=======");
        }
    }
}
