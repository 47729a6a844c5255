/*
 * On click, hides FragmentPage4's more button, shows a loading title and starts ServiceSongData
 * through the host activity.
 */
package com.drabedex.android.songsfifty.fragment;

import android.content.Intent;
import android.view.View;

import com.drabedex.android.songsfifty.down.ServiceSongData;

class Page4RetryClickListener implements View.OnClickListener {
    final FragmentPage4 owner;

    Page4RetryClickListener(FragmentPage4 owner) {
        this.owner = owner;
    }

    @Override//加载歌曲列表
    public void onClick(View v) {
        owner.moreButton.setVisibility(View.GONE);
        owner.titleView.setText("儿歌加载中...");
        // The intent has no extras, so ServiceSongData gets no arguments from this click.
        Intent intent = new Intent(owner.getActivity(), ServiceSongData.class);//打开Intent
        owner.getActivity().startService(intent);//启动服务
    }
}
