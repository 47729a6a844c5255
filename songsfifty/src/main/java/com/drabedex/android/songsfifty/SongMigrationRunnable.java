/*
 * Writes the old records collected by DbUpgradeListener into the new database, then opens the main
 * screen. For each old song in the three lists it looks for a new song with states = 0 and the
 * same title and catName. It records the match through SongDownloadRecorder, and songs from the
 * first list also have their local files renamed. At the end it marks the update in the my_update1
 * setting, starts MainActivity and finishes this activity.
 */
package com.drabedex.android.songsfifty;

import android.content.Intent;

import com.drabedex.android.songsfifty.common.SongDownloadRecorder;
import com.drabedex.android.songsfifty.common.SongUtil;
import com.drabedex.android.songsfifty.database.DatabaseFacade;
import com.drabedex.android.songsfifty.domain.SongEntity;

import java.io.File;
import java.util.List;

class SongMigrationRunnable implements Runnable {
    final MyUpdateActivity activity;

    SongMigrationRunnable(MyUpdateActivity outerInstance) {
        activity = outerInstance;
    }

    public void run() {

        for (SongEntity oldSong : activity.songs) {
            System.out.println("===============song==" + oldSong.getTitle() + "====song.getCatName()=" + oldSong.getCatName());
            //转换为新的数据库
            List<SongEntity> matches = DatabaseFacade.querySongs(activity.context, "states = 0 and title = '" + String.valueOf(oldSong.getTitle()).replace("'", "''") + "' and catName = '" + String.valueOf(oldSong.getCatName()).replace("'", "''") + "'");
            System.out.println(DatabaseFacade.querySongs(activity.context, "states = 0").size() + "===============song==" + matches.size());
            // Only the first match is used. With no match, nothing is recorded or renamed for that
            // old song.
            if (null != matches && matches.size() > 0) {
                SongEntity newSong = matches.get(0);
                // Every path that buildFilePaths returns for the old URL is tried, so one song can
                // rename several files.
                List<String> pathList = SongUtil.buildFilePaths(oldSong.getPlayurl(), activity.context);
                for (String path : pathList) {
                System.out.println("===============path==" + path);
                if (path.length() > 0 && !path.contains("http://") && path.contains(".mp4")) {
                    String folder = "";
                    if (null != path && !path.equals("")) {
                        // The folder uses the same rule as the upgrade listener: the part through
                        // the last slash.
                        folder = path.substring(0, path.lastIndexOf("/") + 1);
                    }
                    // This name comes from the new song's play URL, while the upgrade listener
                    // used the old song's URL, so files end up named after the URL that the new
                    // records use.
                    String name = SongUtil.md5Hex(newSong.getPlayurl());
                    String newPath = folder + name + ".mp4";
                    System.out.println("===============newPath==" + newPath);

                    File oldFile = new File(path);
                    // If the rename fails, the old file stays as it was; the record below is still
                    // written.
                    oldFile.renameTo(new File(newPath));
                }
                }
                // The record runs once per matched song after its paths are handled, with 100 and
                // 0 as the last two arguments, whether or not a file was renamed.
                SongDownloadRecorder.recordDownloadState(activity.context, newSong.getPlayurl(), 100, 0);
            }
        }
        for (SongEntity oldSong : activity.recentSongs) {
            System.out.println("===============song1==" + oldSong.getTitle() + "====song.getCatName()=" + oldSong.getCatName());
            //转换为新的数据库
            List<SongEntity> matches = DatabaseFacade.querySongs(activity.context, "states = 0 and title = '" + String.valueOf(oldSong.getTitle()).replace("'", "''") + "' and catName = '" + String.valueOf(oldSong.getCatName()).replace("'", "''") + "'");
            System.out.println("===============song==" + matches.size());
            if (null != matches && matches.size() > 0) {
                SongEntity newSong = matches.get(0);
                // Recent songs only get a record with 0 and 1; their files are not renamed.
                SongDownloadRecorder.recordDownloadState(activity.context, newSong.getPlayurl(), 0, 1);
            }
        }
        for (SongEntity oldSong : activity.favoriteSongs) {
            System.out.println("===============song2==" + oldSong.getTitle() + "====song.getCatName()=" + oldSong.getCatName());
            //转换为新的数据库
            List<SongEntity> matches = DatabaseFacade.querySongs(activity.context, "states = 0 and title = '" + String.valueOf(oldSong.getTitle()).replace("'", "''") + "' and catName = '" + String.valueOf(oldSong.getCatName()).replace("'", "''") + "'");
            System.out.println("===============song==" + matches.size());
            if (null != matches && matches.size() > 0) {
                SongEntity newSong = matches.get(0);
                // Favourite songs only get a record with 0 and 2; their files are not renamed.
                SongDownloadRecorder.recordDownloadState(activity.context, newSong.getPlayurl(), 0, 2);
            }
        }



        // This runs after all three loops on the same thread, so MainActivity opens only once
        // every list has been processed.
        SongUtil.saveIntSettingByKey(activity.context, 1, "my_update1");
        Intent intent = new Intent(activity.context, MainActivity.class);
        activity.startActivity(intent);
        // Finishing takes the update screen off the back stack, so pressing back in MainActivity
        // does not return to it.
        activity.finish();


    }
}
