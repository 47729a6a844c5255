/*
 * Receives broadcasts carrying a song and an int, and passes them to
 * FragmentPage1.onDownloadProgress for each owner song with the same play URL.
 */
package com.drabedex.android.songsfifty.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drabedex.android.songsfifty.domain.SongEntity;
import com.drabedex.android.songsfifty.internal.util.LogUtil;

class Page1SongReceiver extends BroadcastReceiver {
    final FragmentPage1 owner;

    Page1SongReceiver(FragmentPage1 owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        //接收到返回的Intent
        int data = intent.getIntExtra("data", 0);
        LogUtil.log("Service的数据为:" + data);
        SongEntity song = (SongEntity) intent.getSerializableExtra("song");
        // Missing extras give 0; pos is only logged, because the index comes from URL matching
        // below.
        int pos = intent.getIntExtra("pos", 0);
        LogUtil.log(pos + "====FragmentPage1=====song1111==" + song.getTitle());

        int count = owner.songs.size();
        for (int i = 0; i < count; i++) {
            // Both URLs are trimmed before comparing, and the loop continues past a match, so
            // equal URLs at indices 2 and 5 both get a call.
            if (owner.songs.get(i).getPlayurl().trim().equals(song.getPlayurl().trim())) {
                owner.onDownloadProgress(song, data, i);
            }
        }
    }
}
