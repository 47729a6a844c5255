/*
 * Turns message codes into view changes on FragmentPage1: 3 marks the page loaded and rebuilds
 * header and list, 2 hides the loading panel, 1 shows failure text with a retry view, and any
 * other code shows the panel.
 */
package com.drabedex.android.disciple.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class Page1Handler extends Handler {
    final FragmentPage1 page;

    Page1Handler(FragmentPage1 fragmentPage1) {
        this.page = fragmentPage1;
    }

    @Override
	public void handleMessage(Message msg) {
        if (msg.what == 3) {
            try {

                // The loaded flag is set before the rebuild, so it stays true even if a later step
                // throws and the empty catch swallows it.
                page.loaded = true;
                page.ll_main.setVisibility(View.GONE);
                // The header is removed before it is re-added, so repeated code-3 messages keep
                // only one header.
                page.lv.removeHeaderView(page.header);
                page.setHeader();
                page.lv.addHeaderView(page.header);
                page.initList();
            } catch (Exception exception) {
            }
        } else if (msg.what == 2) {
            page.ll_main.setVisibility(View.GONE);
        } else if (msg.what == 1) {
            page.ll_main.setVisibility(View.VISIBLE);
            page.tv.setText("儿歌加载失败...");
            page.tvRetry.setVisibility(View.VISIBLE);
        } else {
            page.ll_main.setVisibility(View.VISIBLE);
            System.out.println("========加载中=======");
        }
    }
}
