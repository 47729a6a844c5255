/*
 * Handles banner taps on FragmentPage4. Each entry's playurl is a type code and playurl_h its
 * payload. Code "4" looks up a song by conid and plays it among all songs of its category. Code
 * "3" opens SongSingleListActivity for a category. Code "2" opens CommonWebActivity with the
 * payload as URL. Any other code does nothing.
 */
package com.drabedex.android.disciple.fragment;

import android.content.Intent;

import com.drabedex.android.disciple.CommonWebActivity;
import com.drabedex.android.disciple.SongSingleListActivity;
import com.drabedex.android.disciple.banner.BannerClickListener;
import com.drabedex.android.disciple.common.DownloadUtils;
import com.drabedex.android.disciple.database.DatabaseFacade;
import com.drabedex.android.disciple.domain.AgeEntity;
import com.drabedex.android.disciple.domain.SongEntity;
import com.drabedex.android.disciple.internal.util.LogUtil;

import java.util.List;

class Page4BannerClickListener implements BannerClickListener {
    final List entries;
    final FragmentPage4 page;

    Page4BannerClickListener(FragmentPage4 fragmentPage4, List list) {
        this.page = fragmentPage4;
        this.entries = list;
    }

    @Override
	public void onBannerClick(int position) {
        // entries must hold SongEntity objects at the same positions as the banner slides.
        SongEntity entry = (SongEntity) entries.get(position);
        LogUtil.log("===FragmentPage1===getPlayurl_h===" + entry.getPlayurl_h());
        String category = entry.getPlayurl();
        String playurl_h = null;
        String sql = null;
        List list = null;
        playurl_h = entry.getPlayurl_h();
        if ("4".equals(category)) {
            // A null or non-numeric payload makes parseId return null, and the tap is ignored.
            Long conid = parseId(playurl_h);
            if (conid == null) {
                return;
            }
            // The id is concatenated into the SQL text; for example, payload "12" gives " states =
            // 0 and conid = 12".
            sql = " states = " + 0 + " and " + "conid" + " = " + conid.longValue();
            list = DatabaseFacade.getSongs(page.getActivity(), sql);
            if (list.size() > 0) {
                SongEntity song = (SongEntity) list.get(0);
                // A second query loads the whole category with states 0, so playback starts at the
                // song's index inside that category list rather than on a lone song.
                sql = " catid = " + song.getCatid() + " and " + "states" + " = " + 0 + " ";
                List catList = DatabaseFacade.getSongs(page.getActivity(), sql);
                // Nothing plays when the category query returns no rows.
                if (catList != null && catList.size() > 0) {
                    int index = page.indexOfSong(catList, song);
                    DownloadUtils.playVideo(page.buildFileModels(catList), page.getActivity(), index);
                }
            }
        } else if ("3".equals(category)) {
            Long catidValue = parseId(playurl_h);
            if (catidValue == null) {
                return;
            }
            sql = " states = " + 0 + " and " + "catid" + " = " + catidValue.longValue();
            list = DatabaseFacade.getAges(page.getActivity(), sql);
            if (list.size() > 0) {
                String title = ((AgeEntity) list.get(0)).getCatname();
                String img = ((AgeEntity) list.get(0)).getCatpic();
                // The catid extra is parsed again from the raw payload as an int, matching the int
                // extra used by the other category launchers.
                int catid = Integer.parseInt(playurl_h);
                Intent intent = new Intent(page.getActivity(), SongSingleListActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("img", img);
                intent.putExtra("catid", catid);
                page.startActivity(intent);
            }
        } else if ("2".equals(category)) {
            String url = entry.getPlayurl_h();
            // This branch starts the activity through page.mContext rather than the fragment.
            Intent intent = new Intent(page.mContext, CommonWebActivity.class);
            intent.putExtra("url", url);
            page.mContext.startActivity(intent);
        }
    }

    /**
     * Returns the trimmed string as a Long, or null for null or non-numeric input; for example, "
     * 42 " gives 42 and "abc" gives null.
     */
    private static Long parseId(String value) {
        if (value == null) {
            return null;
        }
        try {
            return Long.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
