package com.drabedex.android.disciple.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.drabedex.android.disciple.SongSingleListActivity;
import com.drabedex.android.disciple.domain.AgeEntity;

import java.util.List;

class Page2ItemClickListener implements AdapterView.OnItemClickListener {
    final List songs;
    final FragmentPage2 page;

    Page2ItemClickListener(FragmentPage2 fragmentPage2, List list) {
        this.page = fragmentPage2;
        this.songs = list;
    }

    @Override
	public void onItemClick(AdapterView parent, View view, int i, long l) {
        String title = ((AgeEntity) songs.get(i)).getCatname();
        String img = ((AgeEntity) songs.get(i)).getCatpic();
        int catid = ((AgeEntity) songs.get(i)).getCatid();
        Intent intent = new Intent(page.getActivity(), SongSingleListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("img", img);
        intent.putExtra("catid", catid);
        page.startActivity(intent);
    }
}
