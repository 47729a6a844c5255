package com.drabedex.android.disciple.fragment;

import android.content.Intent;
import android.view.View;

import com.drabedex.android.disciple.SongSingleListActivity;

class Page4CategoryClickListenerAlt implements View.OnClickListener {
    final int catId;
    final String image;
    final FragmentPage4 page;
    final String title;

    Page4CategoryClickListenerAlt(FragmentPage4 fragmentPage4, String s, String s1, int i) {
        this.page = fragmentPage4;
        this.title = s;
        this.image = s1;
        catId = i;
    }

    @Override

    public void onClick(View v) {
        Intent intent = new Intent(page.getActivity(), SongSingleListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("img", image);
        intent.putExtra("catid", catId);
        page.startActivity(intent);
    }
}
