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

        for (SongEntity song1 : activity.songs) {
            System.out.println("===============song==" + song1.getTitle() + "====song.getCatName()=" + song1.getCatName());
            //转换为新的数据库
            List<SongEntity> oldS = DatabaseFacade.querySongs(activity.context, "states = 0 and title = '" + String.valueOf(song1.getTitle()).replace("'", "''") + "' and catName = '" + String.valueOf(song1.getCatName()).replace("'", "''") + "'");
            System.out.println(DatabaseFacade.querySongs(activity.context, "states = 0").size() + "===============song==" + oldS.size());
            if (null != oldS && oldS.size() > 0) {
                SongEntity oldSong = oldS.get(0);
                List<String> pathList = SongUtil.buildFilePaths(song1.getPlayurl(), activity.context);
                for (String path : pathList) {
                System.out.println("===============path==" + path);
                if (path.length() > 0 && !path.contains("http://") && path.contains(".mp4")) {
                    String folder = "";
                    if (null != path && !path.equals("")) {
                        folder = path.substring(0, path.lastIndexOf("/") + 1);
                    }
                    String name = SongUtil.md5Hex(oldSong.getPlayurl());
                    String newPath = folder + name + ".mp4";
                    System.out.println("===============newPath==" + newPath);

                    File all = new File(path);
                    all.renameTo(new File(newPath));
                }
                }
                SongDownloadRecorder.recordDownloadState(activity.context, oldSong.getPlayurl(), 100, 0);
            }
        }
        for (SongEntity song1 : activity.recentSongs) {
            System.out.println("===============song1==" + song1.getTitle() + "====song.getCatName()=" + song1.getCatName());
            //转换为新的数据库
            List<SongEntity> oldS = DatabaseFacade.querySongs(activity.context, "states = 0 and title = '" + String.valueOf(song1.getTitle()).replace("'", "''") + "' and catName = '" + String.valueOf(song1.getCatName()).replace("'", "''") + "'");
            System.out.println("===============song==" + oldS.size());
            if (null != oldS && oldS.size() > 0) {
                SongEntity oldSong = oldS.get(0);
                SongDownloadRecorder.recordDownloadState(activity.context, oldSong.getPlayurl(), 0, 1);
            }
        }
        for (SongEntity song1 : activity.favoriteSongs) {
            System.out.println("===============song2==" + song1.getTitle() + "====song.getCatName()=" + song1.getCatName());
            //转换为新的数据库
            List<SongEntity> oldS = DatabaseFacade.querySongs(activity.context, "states = 0 and title = '" + String.valueOf(song1.getTitle()).replace("'", "''") + "' and catName = '" + String.valueOf(song1.getCatName()).replace("'", "''") + "'");
            System.out.println("===============song==" + oldS.size());
            if (null != oldS && oldS.size() > 0) {
                SongEntity oldSong = oldS.get(0);
                SongDownloadRecorder.recordDownloadState(activity.context, oldSong.getPlayurl(), 0, 2);
            }
        }



        SongUtil.saveIntSettingByKey(activity.context, 1, "my_update1");
        Intent intent = new Intent(activity.context, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();


    }
}
