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
            if (page.adapter != null) {
                page.adapter.notifyDataSetChanged();
            }
        } else if (msg.what == 3) {

            try {

                page.loaded = true;
                page.emptyLayout.setVisibility(View.GONE);
                page.listView.removeHeaderView(page.bannerView);

                page.setupBanner();

                page.listView.addHeaderView(page.bannerView);

                page.setupAdapter();

            } catch (Exception exception) {
            }

        } else if (msg.what == 2) {
            page.emptyLayout.setVisibility(View.GONE);
            List all = DatabaseFacade.getSongs(page.getActivity(), "states = 3");
            if (all.size() == 0) {
                page.emptyLayout.setVisibility(View.VISIBLE);
                page.startHint.setText("儿歌加载失败...");
                page.moreButton.setVisibility(View.VISIBLE);
            }

        } else if (msg.what == 1) {
            page.emptyLayout.setVisibility(View.VISIBLE);
            page.startHint.setText("儿歌加载失败...");
            page.moreButton.setVisibility(View.VISIBLE);
        } else {
            page.emptyLayout.setVisibility(View.VISIBLE);
            System.out.println("========加载中=======");
        }
    }
}
