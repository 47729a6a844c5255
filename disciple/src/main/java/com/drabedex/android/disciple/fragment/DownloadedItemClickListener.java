/*
 * Handles taps on the downloaded-items list in one of two modes, chosen per row by whether that
 * row's ivIcon2 view is visible. When it is not visible, the tap plays the video at the tapped
 * position from the page's downList. When it is visible, the tap flips the checked flag that the
 * adapter's checkedByUrl map keeps under the item's URL, then redraws the list.
 */
package com.drabedex.android.disciple.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.drabedex.android.disciple.R;
import com.drabedex.android.disciple.common.DownloadUtils;

class DownloadedItemClickListener implements AdapterView.OnItemClickListener {
    final FragmentPageDownloaded page;

    DownloadedItemClickListener(FragmentPageDownloaded fragmentPageDownloaded) {
        this.page = fragmentPageDownloaded;
    }

    @Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (view.findViewById(R.id.ivIcon2).getVisibility() != View.VISIBLE) {
            System.out.println("播放");
            DownloadUtils.playVideo(page.downList, page.mContext, position);
        } else {
            System.out.println("=====选择===" + page.adapter.items.size());
            try {
                // If the URL has no entry and the lookup yields null, unboxing throws and the
                // catch stores false, so a first tap on an unmarked row still leaves it unchecked.
                if (page.adapter.checkedByUrl.get(page.adapter.items.get(position).getUrl()).booleanValue()) {
                    page.adapter.checkedByUrl.put(page.adapter.items.get(position).getUrl(), Boolean.valueOf(false));
                } else {
                    page.adapter.checkedByUrl.put(page.adapter.items.get(position).getUrl(), Boolean.valueOf(true));
                }
            } catch (Exception exception) {
                page.adapter.checkedByUrl.put(page.adapter.items.get(position).getUrl(), Boolean.valueOf(false));
            }
            // Redraw so that rows show the new checked state.
            page.adapter.notifyDataSetChanged();
        }
    }
}
