/*
 * Upgrade hook for moving the song database to a new schema. It renames downloaded .mp4 files to
 * an MD5-based name, copies the old download, favourite and recent play records into the
 * activity's downloadedSongs, favoriteSongs and recentSongs lists, and then replaces the tables.
 * UpdateLoadTask reads those lists later and matches them against the new data. Every read happens
 * before the DROP statements, because the queries use the old tables.
 */
package com.drabedex.android.disciple;

import android.database.sqlite.SQLiteDatabase;

import com.drabedex.android.disciple.common.DownloadUtils;
import com.drabedex.android.disciple.database.DatabaseHelper;
import com.drabedex.android.disciple.database.UpgradeListener;
import com.drabedex.android.disciple.domain.AgeEntity;
import com.drabedex.android.disciple.domain.PlayEntity;
import com.drabedex.android.disciple.domain.SongEntity;

import java.io.File;
import java.util.Iterator;
import java.util.List;

class DbUpgradeCallback implements UpgradeListener { 
	/**
	 * Gives the upgrade access to the activity whose query helpers, context and song lists it
	 * uses.
	 */
	final UpdateStartTask task;
	DbUpgradeCallback(UpdateStartTask startTask) {
		task = startTask;
	}
	// Renames saved videos, collects the old play records, then drops and recreates the tables
	public void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		System.out.println(oldVersion+"==========DBHelper=1========"+newVersion);
		// Old songs are read through the activity's helpers with the db handle passed to upgrade,
		// so they come from the tables as they were before the upgrade.
		List oldSongs = task.activity.querySongs("com_drabedex_android_songs_domain_SongEntity", db);
		if (oldSongs != null && oldSongs.size() > 0) {
			for (Iterator songIterator = oldSongs.iterator(); songIterator.hasNext();) {
				SongEntity song = (SongEntity) songIterator.next();
				String path = "";
				path = DownloadUtils.getSongSavePath(song,
						task.activity.context);
				// A file is renamed only when its save path is a local .mp4 and the song's playurl
				// contains that file's name.
				if (path.length() > 0 && !path.contains("http://")
						&& path.contains(".mp4")
						&& song.getPlayurl().contains(DownloadUtils.getFileName(path))) {
					String dir = "";
					if (path != null && !path.equals("")) {
						// Keeps the directory with its trailing slash: "/x/y/a.mp4" gives "/x/y/",
						// while a path with no slash gives "" because lastIndexOf returns -1.
						dir = path.substring(0, path.lastIndexOf("/") + 1);
					}
					// The new name is the MD5 hex of the playurl plus ".mp4", so "/x/y/a.mp4"
					// becomes "/x/y/" followed by that hash and ".mp4".
					String newPath = dir
							+ DownloadUtils.md5Hex(song.getPlayurl())
							+ ".mp4";
					File oldFile = new File(path);
					File newFile = new File(newPath);
					oldFile.renameTo(newFile);
				}
			}
		}
		// Play rows queried with "2" go into downloadedSongs, and the same steps follow with "6"
		// for favoriteSongs and "3" for recentSongs.
		List downloadedPlays = task.activity.queryPlays("com_drabedex_android_songs_domain_PlayEntity", "2", db);
		if (downloadedPlays != null && downloadedPlays.size() > 0) {
			for (Iterator playIterator = downloadedPlays.iterator(); playIterator.hasNext();) {
				PlayEntity play = (PlayEntity) playIterator.next();
				List songs = task.activity.querySongsByConid("com_drabedex_android_songs_domain_SongEntity", db, play.getConid());
				if (songs != null && songs.size() > 0) {
					for (Iterator songIterator = songs.iterator(); songIterator.hasNext();) {
						SongEntity song = (SongEntity) songIterator.next();
						// The category name comes from the first age row that matches the play's
						// catid. A song is added only when such a row exists, so songs from plays
						// without a matching category are dropped.
						List ages = task.activity.queryAges("com_drabedex_android_songs_domain_AgeEntity", db, play.getCatid());
						if (ages != null && ages.size() > 0) {
							song.setCatName(((AgeEntity) ages.get(0)).getCatname());
							task.activity.downloadedSongs.add(song);
						}
					}
				}
			}
		}
		List favoritePlays = task.activity.queryPlays("com_drabedex_android_songs_domain_PlayEntity", "6", db);
		if (favoritePlays != null && favoritePlays.size() > 0) {
			for (Iterator playIterator = favoritePlays.iterator(); playIterator.hasNext();) {
				PlayEntity play = (PlayEntity) playIterator.next();
				List songs = task.activity.querySongsByConid("com_drabedex_android_songs_domain_SongEntity", db, play.getConid());
				if (songs != null && songs.size() > 0) {
					for (Iterator songIterator = songs.iterator(); songIterator.hasNext();) {
						SongEntity song = (SongEntity) songIterator.next();
						List ages = task.activity.queryAges("com_drabedex_android_songs_domain_AgeEntity", db, play.getCatid());
						if (ages != null && ages.size() > 0) {
							song.setCatName(((AgeEntity) ages.get(0)).getCatname());
							task.activity.favoriteSongs.add(song);
						}
					}
				}
			}
		}
		List recentPlays = task.activity.queryPlays("com_drabedex_android_songs_domain_PlayEntity", "3", db);
		if (recentPlays != null && recentPlays.size() > 0) {
			for (Iterator playIterator = recentPlays.iterator(); playIterator.hasNext();) {
				PlayEntity play = (PlayEntity) playIterator.next();
				List songs = task.activity.querySongsByConid("com_drabedex_android_songs_domain_SongEntity", db, play.getConid());
				if (songs != null && songs.size() > 0) {
					for (Iterator songIterator = songs.iterator(); songIterator.hasNext();) {
						SongEntity song = (SongEntity) songIterator.next();
						List ages = task.activity.queryAges("com_drabedex_android_songs_domain_AgeEntity", db, play.getCatid());
						if (ages != null && ages.size() > 0) {
							song.setCatName(((AgeEntity) ages.get(0)).getCatname());
							task.activity.recentSongs.add(song);
						}
					}
				}
			}
		}
		// These drops have to come after all the queries above, which still read these tables.
		db.execSQL("DROP TABLE com_drabedex_android_songs_domain_PlayEntity");
		db.execSQL("DROP TABLE com_drabedex_android_songs_domain_AgeEntity");
		db.execSQL("DROP TABLE com_drabedex_android_songs_domain_SongEntity");
		db.execSQL("DROP TABLE com_drabedex_android_songs_domain_ClientVersion");
		db.execSQL(DatabaseHelper.createClientVersionTable);
		db.execSQL(DatabaseHelper.createThreadInfoTable);
		db.execSQL(DatabaseHelper.createFileModelTable);
		db.execSQL(DatabaseHelper.createSongEntityTable);
		db.execSQL(DatabaseHelper.createAgeEntityTable);
		System.out.println("=================已经下载的文件==="+task.activity.downloadedSongs.size());
	}
}
