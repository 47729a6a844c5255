/*
 * Handles taps on rows of the downloaded list: when the row's checkbox is showing, the tap flips
 * that file's checked flag in the adapter's URL-keyed map and redraws the list; otherwise it plays
 * the owner's files starting at the tapped position.
 */
package com.drabedex.android.songsfifty.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.drabedex.android.songsfifty.R;
import com.drabedex.android.songsfifty.common.SongUtil;

class DownloadedItemClickListener implements AdapterView.OnItemClickListener {
    final FragmentPageDownloaded owner;

    DownloadedItemClickListener(FragmentPageDownloaded owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The checkbox's visibility on the tapped row, not the owner's editMode field, decides
        // whether a tap selects or plays.
        if (view.findViewById(R.id.checkbox).getVisibility() == View.VISIBLE) {
            System.out.println("=====选择===" + owner.adapter.files.size());
            try {
                // A URL with no map entry makes get return null, and unboxing it throws, so such a
                // row lands in the catch and is stored as false.
                boolean isSelected = owner.adapter.checkedByUrl.get(owner.adapter.files.get(position).getUrl());
                if (isSelected) {
                    owner.adapter.checkedByUrl.put(owner.adapter.files.get(position).getUrl(), false);
                } else {
                    owner.adapter.checkedByUrl.put(owner.adapter.files.get(position).getUrl(), true);
                }
            } catch (Exception e) {
                owner.adapter.checkedByUrl.put(owner.adapter.files.get(position).getUrl(), false);
            }

            owner.adapter.notifyDataSetChanged();
        } else {
            System.out.println("播放");
            //点击播放的时候
            SongUtil.openVideoPlayer(owner.files, owner.context, position);


        }

    }
}
