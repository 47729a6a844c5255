/*
 * Records a download entry for a song found by play URL. It looks up songs with states 0 and that
 * URL, then copies the first match into a new FileModel in waiting status with the given progress
 * and states and inserts it.
 */
package com.drabedex.android.songsfifty.common;

import android.content.Context;

import com.drabedex.android.songsfifty.database.DatabaseFacade;
import com.drabedex.android.songsfifty.domain.FileModel;
import com.drabedex.android.songsfifty.domain.SongEntity;

import java.util.Date;
import java.util.List;

public class SongDownloadRecorder {
    public static void recordDownloadState(Context context, String playUrl, int progress, int states) {
        // quotes are doubled so the URL cannot break out of the SQL literal
        String escapedUrl = playUrl == null ? null : playUrl.replace("'", "''");
        List<SongEntity> songs = DatabaseFacade.querySongs(context, " states = 0 and playurl = '" + escapedUrl + "'");
        // With no match, or a null first entry, nothing is recorded.
        if (songs == null || songs.size() <= 0) return;
        SongEntity song = songs.get(0);
        if (song == null) return;

        FileModel model = new FileModel();
        // The song's conid serves as both the file id and the content id.
        model.setFileid(song.getConid());
        model.setCatid(song.getCatid());
        model.setCatName(song.getCatName());
        model.setConid(song.getConid());
        model.setImg(song.getPic_s());
        model.setIsPaused(0);
        model.setName(song.getTitle());
        model.setProgress(progress);
        // The update time is the current epoch milliseconds, stored as a string.
        model.setUpdateTime(new Date().getTime() + "");
        model.setUrl(song.getPlayurl());
        model.setDownloadPerSize("");
        model.setStatus(FileModel.STATUS_WAITING);
        model.setStates(states);
        DatabaseFacade.insertFileModel(context, model);
    }
}
