/*
 * Handles a retry click: hides the retry text, shows a loading message and starts ServiceSongData
 * again.
 */
package com.drabedex.android.disciple.fragment;

import android.content.Intent;
import android.view.View;

import com.drabedex.android.disciple.down.ServiceSongData;

class Page1ServiceStartClickListener implements View.OnClickListener {
    final FragmentPage1 page;

    Page1ServiceStartClickListener(FragmentPage1 page) {
        this.page = page;
    }

    @Override

    public void onClick(View v) {
        page.tvRetry.setVisibility(View.GONE);
        page.tv.setText("儿歌加载中...");
        // It calls getActivity() twice, so the fragment must be attached to its activity when the
        // click happens.
        page.getActivity().startService(new Intent(page.getActivity(), ServiceSongData.class));
    }
}
