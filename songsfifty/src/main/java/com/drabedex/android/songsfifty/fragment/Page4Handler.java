/*
 * Drives FragmentPage4's list and loading views by message code: 4 redraws the existing adapter, 3
 * rebuilds the banner header and adapter, 2 hides the empty layout but shows failure again when no
 * song has states 3, 1 shows failure with the retry button, and anything else shows the empty
 * layout while loading.
 */
package com.drabedex.android.songsfifty.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drabedex.android.songsfifty.database.DatabaseFacade;
import com.drabedex.android.songsfifty.domain.SongEntity;

import java.util.List;

class Page4Handler extends Handler {
    final FragmentPage4 owner;

    Page4Handler(FragmentPage4 owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        if (what == 4) {
            // Skipped while no adapter exists yet.
            if (owner.adapter != null) {
                owner.adapter.notifyDataSetChanged();
            }
        } else if (what == 3) {
            try {
                owner.hasData = true;
                owner.emptyLayout.setVisibility(View.GONE);
                // Removing the banner before re-adding keeps a single header; exceptions in this
                // rebuild are swallowed, leaving the views as they were at the throw.
                owner.listView.removeHeaderView(owner.bannerHeader);
                owner.setupBanner();
                owner.listView.addHeaderView(owner.bannerHeader);
                owner.setupAdapter();
            } catch (Exception e) {
            }
        } else if (what == 2) {
            owner.emptyLayout.setVisibility(View.GONE);
            List<SongEntity> songs = DatabaseFacade.querySongs(owner.getActivity(), "states = 3");
            if (songs.size() == 0) {
                owner.emptyLayout.setVisibility(View.VISIBLE);
                owner.titleView.setText("儿歌加载失败...");
                owner.moreButton.setVisibility(View.VISIBLE);
            }
        } else if (what == 1) {
            owner.emptyLayout.setVisibility(View.VISIBLE);
            owner.titleView.setText("儿歌加载失败...");
            owner.moreButton.setVisibility(View.VISIBLE);
        } else {
            owner.emptyLayout.setVisibility(View.VISIBLE);
            System.out.println("========加载中=======");
        }

    }
}
