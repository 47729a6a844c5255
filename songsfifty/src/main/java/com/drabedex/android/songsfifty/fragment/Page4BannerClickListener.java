/*
 * Routes a banner tap by the tapped song's playurl value, using playurl_h as the argument: 4 plays
 * a song, 3 opens an age category, 2 opens a web page, and any other value does nothing. For 4 and
 * 3 the target is looked up in the local database through DatabaseFacade first, and nothing
 * happens when no row matches.
 */
package com.drabedex.android.songsfifty.fragment;

import android.content.Intent;
import android.database.DatabaseUtils;

import com.drabedex.android.songsfifty.CommonWebActivity;
import com.drabedex.android.songsfifty.SongSingleListActivity;
import com.drabedex.android.songsfifty.banner.BannerClickListener;
import com.drabedex.android.songsfifty.common.SongUtil;
import com.drabedex.android.songsfifty.database.DatabaseFacade;
import com.drabedex.android.songsfifty.domain.AgeEntity;
import com.drabedex.android.songsfifty.domain.SongEntity;
import com.drabedex.android.songsfifty.internal.util.LogUtil;

import java.util.List;

class Page4BannerClickListener implements BannerClickListener {
    final FragmentPage4 owner;
    /**
     * Indexed by banner position; each item is cast to SongEntity.
     */
    private final List songs;

    Page4BannerClickListener(FragmentPage4 owner, List songs) {
        this.owner = owner;
        this.songs = songs;
    }

    @Override
    public void onBannerClick(int position) {
        List<SongEntity> catSongs;
        SongEntity song = (SongEntity) songs.get(position);
        LogUtil.log("===FragmentPage1===getPlayurl_h===" + song.getPlayurl_h());
        String playType = song.getPlayurl();
        if ("4".equals(playType)) {
            String conid = song.getPlayurl_h();
            // For type 4, playurl_h holds a conid, escaped for the query. The first matching
            // active song fixes the category; the player then gets every active song of that
            // category as file models, starting where owner.indexOfSong places that song.
            List<SongEntity> conids = DatabaseFacade.querySongs(owner.getActivity(), " states = 0 and conid = " + DatabaseUtils.sqlEscapeString(conid));
            if (conids.size() > 0) {
                SongEntity entity = conids.get(0);
                int catid = entity.getCatid();
                catSongs = DatabaseFacade.querySongs(owner.getActivity(), " catid = " + catid + " and states = 0 ");
                if (catSongs != null && catSongs.size() > 0) {
                    int pos = owner.indexOfSong(catSongs, entity);
                    SongUtil.openVideoPlayer(owner.toFileModels(catSongs), owner.getActivity(), pos);
                }
            }
        } else if ("3".equals(playType)) {//年龄
            String catid = song.getPlayurl_h();
            // For type 3, playurl_h holds the category id: it is escaped for the query, then
            // parsed with parseInt for the extra, so it must be numeric.
            List<AgeEntity> cats = DatabaseFacade.queryAges(owner.getActivity(), " states = 0 and catid = " + DatabaseUtils.sqlEscapeString(catid));
            if (cats.size() > 0) {
                String title = cats.get(0).getCatname();//年龄大类别
                String imgUrl = cats.get(0).getCatpic();//年龄大类别
                int catId = Integer.parseInt(catid);//年龄大类别
                Intent intent = new Intent(owner.getActivity(), SongSingleListActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("img", imgUrl);
                intent.putExtra("catid", catId);
                owner.startActivity(intent);

            }
        }else if ("2".equals(playType)) {
           // For type 2, playurl_h is the page URL handed to CommonWebActivity, launched through
           // owner.context rather than getActivity.
           String url = song.getPlayurl_h();
            Intent intent = new Intent(owner.context, CommonWebActivity.class);
            intent.putExtra("url", url);
            owner.context.startActivity(intent);

        }

    }

}
