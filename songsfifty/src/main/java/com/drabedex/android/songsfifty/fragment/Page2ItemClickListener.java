/*
 * Opens SongSingleListActivity for the tapped age category, passing its name, picture URL and id
 * as the title, img and catid extras.
 */
package com.drabedex.android.songsfifty.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.drabedex.android.songsfifty.SongSingleListActivity;
import com.drabedex.android.songsfifty.domain.AgeEntity;

import java.util.List;

class Page2ItemClickListener implements AdapterView.OnItemClickListener {
    final FragmentPage2 owner;
    /**
     * Raw list whose items are cast to AgeEntity; the click position indexes it directly, so its
     * order must match the rows shown.
     */
    private final List ages;

    Page2ItemClickListener(FragmentPage2 owner, List ages) {
        this.owner = owner;
        this.ages = ages;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(owner.getActivity(), SongSingleListActivity.class);
        String title = ((AgeEntity) ages.get(position)).getCatname();//年龄大类别
        String imgUrl = ((AgeEntity) ages.get(position)).getCatpic();//年龄大类别
        int catId = ((AgeEntity) ages.get(position)).getCatid();//年龄大类别
        intent.putExtra("title", title);
        intent.putExtra("img", imgUrl);
        intent.putExtra("catid", catId);
        owner.startActivity(intent);
    }
}
