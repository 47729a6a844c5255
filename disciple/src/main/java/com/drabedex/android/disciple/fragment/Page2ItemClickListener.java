/*
 * Opens SongSingleListActivity for the tapped age category. It passes the category's name, picture
 * and id as the "title", "img" and "catid" extras.
 */
package com.drabedex.android.disciple.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.drabedex.android.disciple.SongSingleListActivity;
import com.drabedex.android.disciple.domain.AgeEntity;

import java.util.List;

class Page2ItemClickListener implements AdapterView.OnItemClickListener {
    final List ages;
    final FragmentPage2 page;

    Page2ItemClickListener(FragmentPage2 fragmentPage2, List list) {
        this.page = fragmentPage2;
        this.ages = list;
    }

    @Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The position indexes ages directly, so ages must hold AgeEntity items in the same order
        // as the list rows.
        String title = ((AgeEntity) ages.get(position)).getCatname();
        String img = ((AgeEntity) ages.get(position)).getCatpic();
        int catid = ((AgeEntity) ages.get(position)).getCatid();
        Intent intent = new Intent(page.getActivity(), SongSingleListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("img", img);
        // catid is put as an int extra, which the receiving screen must read as an int.
        intent.putExtra("catid", catid);
        page.startActivity(intent);
    }
}
