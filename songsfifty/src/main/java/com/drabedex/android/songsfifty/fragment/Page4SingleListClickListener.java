/*
 * Opens SongSingleListActivity for one category, passing the title, image URL and category id
 * captured when the listener was built.
 */
package com.drabedex.android.songsfifty.fragment;

import android.content.Intent;
import android.view.View;

import com.drabedex.android.songsfifty.SongSingleListActivity;

class Page4SingleListClickListener implements View.OnClickListener {
    final FragmentPage4 owner;
    private final String title;
    private final String imageUrl;
    private final int catId;

    Page4SingleListClickListener(FragmentPage4 owner, String title, String imageUrl, int catId) {
        this.owner = owner;
        this.title = title;
        this.imageUrl = imageUrl;
        this.catId = catId;
    }

    @Override
    public void onClick(View v) {
        // The extras use the keys title, img and catid, not the field names, and catid is an int,
        // so the receiving side must read it with getIntExtra.
        Intent intent = new Intent(owner.getActivity(), SongSingleListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("img", imageUrl);
        intent.putExtra("catid", catId);
        owner.startActivity(intent);
    }
}
