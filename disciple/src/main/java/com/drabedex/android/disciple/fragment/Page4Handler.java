/*
 * Turns message codes into view changes on FragmentPage4, like the page-1 handler. Code 4 only
 * refreshes an existing adapter. Code 3 marks the page loaded and rebuilds header and list. Code 2
 * hides the loading panel, but shows the failure text again when the database holds no songs with
 * states 3. Code 1 shows the failure, and any other code shows the panel.
 */
package com.drabedex.android.disciple.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drabedex.android.disciple.database.DatabaseFacade;

import java.util.List;

class Page4Handler extends Handler {
    final FragmentPage4 page;

    Page4Handler(FragmentPage4 f) {
        this.page = f;
    }

    @Override
	public void handleMessage(Message msg) {
        if (msg.what == 4) {
            // Before the list is first built, adapter can be null, so the refresh is skipped.
            if (page.adapter != null) {
                page.adapter.notifyDataSetChanged();
            }
        } else if (msg.what == 3) {

            try {

                // loaded is set before the rebuild, so it stays true even if initHeader or
                // initList throws into the empty catch.
                page.loaded = true;
                page.ll_main.setVisibility(View.GONE);
                // The header is removed before re-adding, so repeated rebuilds keep a single
                // header.
                page.lv.removeHeaderView(page.header);

                page.initHeader();

                page.lv.addHeaderView(page.header);

                page.initList();

            } catch (Exception exception) {
            }

        } else if (msg.what == 2) {
            page.ll_main.setVisibility(View.GONE);
            List all = DatabaseFacade.getSongs(page.getActivity(), "states = 3");
            // The failure panel and more button appear only when the query finds no rows.
            // Otherwise the panel stays hidden and the existing content remains.
            if (all.size() == 0) {
                page.ll_main.setVisibility(View.VISIBLE);
                page.startHint.setText("儿歌加载失败...");
                page.moreButton.setVisibility(View.VISIBLE);
            }

        } else if (msg.what == 1) {
            page.ll_main.setVisibility(View.VISIBLE);
            page.startHint.setText("儿歌加载失败...");
            page.moreButton.setVisibility(View.VISIBLE);
        } else {
            page.ll_main.setVisibility(View.VISIBLE);
            System.out.println("========加载中=======");
        }
    }
}
