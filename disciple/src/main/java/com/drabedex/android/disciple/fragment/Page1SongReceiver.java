/*
 * Takes a song progress broadcast and applies it to each row of the page's song list that holds
 * the same song.
 */
package com.drabedex.android.disciple.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drabedex.android.disciple.domain.SongEntity;
import com.drabedex.android.disciple.internal.util.LogUtil;

class Page1SongReceiver extends BroadcastReceiver {
    final FragmentPage1 page;

    Page1SongReceiver(FragmentPage1 fragmentPage1) {
        super();
        this.page = fragmentPage1;
    }

    @Override
	public void onReceive(Context context, Intent intent) {
        int pos = 0;
        // The progress value sent under "data"; 0 when it is absent.
        int i = intent.getIntExtra("data", 0);
        LogUtil.log("Service的数据为:" + i);
        SongEntity song = (SongEntity) intent.getSerializableExtra("song");
        LogUtil.log(intent.getIntExtra("pos", 0) + "====FragmentPage1=====song1111==" + song.getTitle());
        int j = 0;
        for (int len = page.songDatas.size(); j < len; j++) {
            // A row matches when its play URL equals the song's, with whitespace trimmed on both
            // sides.
            if (!page.songDatas.get(j).getPlayurl().trim().equals(song.getPlayurl().trim())) {
                continue;
            }
            // The loop never breaks, so with a duplicate URL at indexes 1 and 4, each gets an
            // updateProgress call; with no match, nothing updates.
            pos = j;
            page.updateProgress(song, i, pos);
        }
    }
}
