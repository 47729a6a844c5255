/*
 * Holds one category's title, image and id, fixed at construction, and on click opens
 * SongSingleListActivity with them as the "title", "img" and "catid" extras.
 */
package com.drabedex.android.disciple.fragment;

import android.content.Intent;
import android.view.View;

import com.drabedex.android.disciple.SongSingleListActivity;

class Page4CategoryClickListener implements View.OnClickListener {
    final int catId;
    final String image;
    final FragmentPage4 page;
    final String title;
    Page4CategoryClickListener(FragmentPage4 fragmentPage4, String title, String image, int catId) {
        this.page = fragmentPage4;
        this.title = title;
        this.image = image;
        this.catId = catId;
    }

    @Override

    public void onClick(View v) {
        // The extras use the same keys and types as the other category launchers, so the target
        // screen reads them the same way.
        Intent intent = new Intent(page.getActivity(), SongSingleListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("img", image);
        intent.putExtra("catid", catId);
        page.startActivity(intent);
    }
}
