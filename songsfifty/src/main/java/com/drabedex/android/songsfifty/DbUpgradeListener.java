/*
 * Migrates an old database inside onUpgrade. It renames cached song files to names derived from
 * each song's play URL, and copies songs from the plays selected by "2", "6" and "3" into the
 * activity's songs, recentSongs and favoriteSongs lists. Then it drops the old tables and creates
 * the new schema. SongMigrationRunnable reads these same three lists to write the records into the
 * new tables. Every read comes before the drops, because the old tables no longer exist
 * afterwards.
 */
package com.drabedex.android.songsfifty;

import android.database.sqlite.SQLiteDatabase;

import com.drabedex.android.songsfifty.common.SongUtil;
import com.drabedex.android.songsfifty.database.AppDatabaseHelper;
import com.drabedex.android.songsfifty.database.UpgradeListener;
import com.drabedex.android.songsfifty.domain.AgeEntity;
import com.drabedex.android.songsfifty.domain.PlayEntity;
import com.drabedex.android.songsfifty.domain.SongEntity;

import java.io.File;
import java.util.List;

class DbUpgradeListener implements UpgradeListener {
    final DataInitRunnable runner;

    DbUpgradeListener(DataInitRunnable outerInstance) {
        runner = outerInstance;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        System.out.println(oldVersion+"==========DBHelper=1========"+newVersion);
        // 提取移动缓存
        List<SongEntity> songs = runner.activity.querySongsAll("com_drabedex_android_songs_domain_SongEntity", db);
        if (null != songs && songs.size() > 0) {
            for (SongEntity song : songs) {
                String path = SongUtil.buildSongFilePath(song, runner.activity.context);
                if (path.length() > 0 && !path.contains("http://") && path.contains(".mp4") && song.getPlayurl().contains(SongUtil.getFileNameFromUrl(path))) {
                    String folder = "";
                    if (null != path && !path.equals("")) {
                        // This keeps everything through the last slash, so /sdcard/x/a.mp4 gives
                        // /sdcard/x/. A path with no slash gives lastIndexOf -1, so the folder is
                        // empty and the new name is relative.
                        folder = path.substring(0, path.lastIndexOf("/") + 1);
                    }
                    // The new base name is md5Hex of the old song's play URL, with .mp4 added
                    // after it.
                    String name = SongUtil.md5Hex(song.getPlayurl());
                    String newPath = folder + name + ".mp4";
                    File all = new File(path);
                    // If renameTo returns false, the file keeps its old name and the loop still
                    // moves on.
                    all.renameTo(new File(newPath));
                }
            }
        }
        // Each play selected by "2" is expanded into its songs by conid. Each song takes the
        // catname of the first age row for the play's catid.
        List<PlayEntity> downloadedPlays = runner.activity.queryPlays("com_drabedex_android_songs_domain_PlayEntity", "2", db);
        if (null != downloadedPlays && downloadedPlays.size() > 0) {
            for (PlayEntity play : downloadedPlays) {
                List<SongEntity> playSongs = runner.activity.querySongsByConid("com_drabedex_android_songs_domain_SongEntity", db, play.getConid());
                if (null != playSongs && playSongs.size() > 0) {
                    for (SongEntity song: playSongs) {
                        // The age lookup depends only on the play, so every song of one play gets
                        // the same rows. If no age row is found, the song is not added to the
                        // list.
                        List<AgeEntity> ages = runner.activity.queryAges("com_drabedex_android_songs_domain_AgeEntity", db, play.getCatid());
                        if (null != ages && ages.size() > 0) {
                            song.setCatName(ages.get(0).getCatname());
                            runner.activity.songs.add(song);
                        }
                    }
                }
            }
        }
        // The same expansion runs for plays selected by "6", collected into recentSongs.
        List<PlayEntity> recentPlays = runner.activity.queryPlays("com_drabedex_android_songs_domain_PlayEntity", "6", db);
        if (null != recentPlays && recentPlays.size() > 0) {
            for (PlayEntity play : recentPlays) {
                List<SongEntity> playSongs = runner.activity.querySongsByConid("com_drabedex_android_songs_domain_SongEntity", db, play.getConid());
                if (null != playSongs && playSongs.size() > 0) {
                    for (SongEntity song: playSongs) {
                        List<AgeEntity> ages = runner.activity.queryAges("com_drabedex_android_songs_domain_AgeEntity", db, play.getCatid());
                        if (null != ages && ages.size() > 0) {
                            song.setCatName(ages.get(0).getCatname());
                            runner.activity.recentSongs.add(song);
                        }
                    }
                }
            }
        }
        // The same expansion runs for plays selected by "3", collected into favoriteSongs.
        List<PlayEntity> favoritePlays = runner.activity.queryPlays("com_drabedex_android_songs_domain_PlayEntity", "3", db);
        if (null != favoritePlays && favoritePlays.size() > 0) {
            for (PlayEntity play : favoritePlays) {
                List<SongEntity> playSongs = runner.activity.querySongsByConid("com_drabedex_android_songs_domain_SongEntity", db, play.getConid());
                if (null != playSongs && playSongs.size() > 0) {
                    for (SongEntity song: playSongs) {
                        List<AgeEntity> ages = runner.activity.queryAges("com_drabedex_android_songs_domain_AgeEntity", db, play.getCatid());
                        if (null != ages && ages.size() > 0) {
                            song.setCatName(ages.get(0).getCatname());
                            runner.activity.favoriteSongs.add(song);
                        }
                    }
                }

            }
        }
        // 重置数据库
        db.execSQL("DROP TABLE com_drabedex_android_songs_domain_PlayEntity");
        // None of the DROP statements use IF EXISTS, so all four old tables must be present. A
        // missing one makes execSQL throw and skips every later step.
        db.execSQL("DROP TABLE com_drabedex_android_songs_domain_AgeEntity");
        db.execSQL("DROP TABLE com_drabedex_android_songs_domain_SongEntity");
        db.execSQL("DROP TABLE com_drabedex_android_songs_domain_ClientVersion");

        // The play table is dropped but not created again, while thread info and file model tables
        // are created here along with the song, age and client version tables.
        db.execSQL(AppDatabaseHelper.createClientVersionSql);
        db.execSQL(AppDatabaseHelper.createThreadInfoSql);
        db.execSQL(AppDatabaseHelper.createFileModelSql);
        db.execSQL(AppDatabaseHelper.createSongEntitySql);
        db.execSQL(AppDatabaseHelper.createAgeEntitySql);
        System.out.println("=================已经下载的文件==="+runner.activity.songs.size());

    }
}
