package com.drabedex.android.disciple.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class Page1Handler extends Handler {
    final FragmentPage1 page;

    Page1Handler(FragmentPage1 fragmentpage1) {
        this.page = fragmentpage1;
    }

    @Override
	public void handleMessage(Message msg) {
        if (msg.what == 3) {
            try {

                page.loaded = true;
                page.emptyLayout.setVisibility(View.GONE);
                page.listView.removeHeaderView(page.headerView);
                page.showHeaderView();
                page.listView.addHeaderView(page.headerView);
                page.setupAdapter();
            } catch (Exception exception) {
            }
        } else if (msg.what == 2) {
            page.emptyLayout.setVisibility(View.GONE);
        } else if (msg.what == 1) {
            page.emptyLayout.setVisibility(View.VISIBLE);
            page.emptyHint.setText("儿歌加载失败...");
            page.moreButton.setVisibility(View.VISIBLE);
        } else {
            page.emptyLayout.setVisibility(View.VISIBLE);
            System.out.println("========加载中=======");
        }
    }
}
