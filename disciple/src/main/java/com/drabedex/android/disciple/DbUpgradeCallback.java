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
	final UpdateStartTask task;
	DbUpgradeCallback(UpdateStartTask updatestarttask) {
		task = updatestarttask;
	}
	// Renames saved videos, collects the old play records, then drops and recreates the tables
	public void upgrade(SQLiteDatabase sqlitedatabase, int i, int j) {
		System.out.println(i+"==========DBHelper=1========"+j);
		List list = task.activity.querySongs("com_drabedex_android_songs_domain_SongEntity", sqlitedatabase);
		if (list != null && list.size() > 0) {
			for (Iterator iterator = list.iterator(); iterator.hasNext();) {
				SongEntity songentity = (SongEntity) iterator.next();
				String s = "";
				s = DownloadUtils.getSongSavePath(songentity,
						task.activity.context);
				if (s.length() > 0 && !s.contains("http://")
						&& s.contains(".mp4")
						&& songentity.getPlayurl().contains(DownloadUtils.getFileName(s))) {
					String s1 = "";
					if (s != null && !s.equals("")) {
						s1 = s.substring(0, s.lastIndexOf("/") + 1);
					}
					String s2 = s1
							+ DownloadUtils.md5Hex(songentity.getPlayurl())
							+ ".mp4";
					File file = new File(s);
					File file1 = new File(s2);
					file.renameTo(file1);
				}
			}
		}
		List list1 = task.activity.queryPlays("com_drabedex_android_songs_domain_PlayEntity", "2", sqlitedatabase);
		if (list1 != null && list1.size() > 0) {
			for (Iterator iterator1 = list1.iterator(); iterator1.hasNext();) {
				PlayEntity playentity = (PlayEntity) iterator1.next();
				List list3 = task.activity.querySongsByConid("com_drabedex_android_songs_domain_SongEntity", sqlitedatabase, playentity.getConid());
				if (list3 != null && list3.size() > 0) {
					for (Iterator iterator3 = list3.iterator(); iterator3.hasNext();) {
						SongEntity songentity1 = (SongEntity) iterator3.next();
						List list4 = task.activity.queryAges("com_drabedex_android_songs_domain_AgeEntity", sqlitedatabase, playentity.getCatid());
						if (list4 != null && list4.size() > 0) {
							songentity1.setCatName(((AgeEntity) list4.get(0)).getCatname());
							task.activity.allSongs.add(songentity1);
						}
					}
				}
			}
		}
		List list2 = task.activity.queryPlays("com_drabedex_android_songs_domain_PlayEntity", "6", sqlitedatabase);
		if (list2 != null && list2.size() > 0) {
			for (Iterator iterator2 = list2.iterator(); iterator2.hasNext();) {
				PlayEntity playentity1 = (PlayEntity) iterator2.next();
				List list5 = task.activity.querySongsByConid("com_drabedex_android_songs_domain_SongEntity", sqlitedatabase, playentity1.getConid());
				if (list5 != null && list5.size() > 0) {
					for (Iterator iterator5 = list5.iterator(); iterator5.hasNext();) {
						SongEntity songentity1 = (SongEntity) iterator5.next();
						List list6 = task.activity.queryAges("com_drabedex_android_songs_domain_AgeEntity", sqlitedatabase, playentity1.getCatid());
						if (list6 != null && list6.size() > 0) {
							songentity1.setCatName(((AgeEntity) list6.get(0)).getCatname());
							task.activity.cachedSongs.add(songentity1);
						}
					}
				}
			}
		}
		List list3 = task.activity.queryPlays("com_drabedex_android_songs_domain_PlayEntity", "3", sqlitedatabase);
		if (list3 != null && list3.size() > 0) {
			for (Iterator iterator3 = list3.iterator(); iterator3.hasNext();) {
				PlayEntity playentity2 = (PlayEntity) iterator3.next();
				List list7 = task.activity.querySongsByConid("com_drabedex_android_songs_domain_SongEntity", sqlitedatabase, playentity2.getConid());
				if (list7 != null && list7.size() > 0) {
					for (Iterator iterator7 = list7.iterator(); iterator7.hasNext();) {
						SongEntity songentity2 = (SongEntity) iterator7.next();
						List list8 = task.activity.queryAges("com_drabedex_android_songs_domain_AgeEntity", sqlitedatabase, playentity2.getCatid());
						if (list8 != null && list8.size() > 0) {
							songentity2.setCatName(((AgeEntity) list8.get(0)).getCatname());
							task.activity.pendingSongs.add(songentity2);
						}
					}
				}
			}
		}
		sqlitedatabase.execSQL("DROP TABLE com_drabedex_android_songs_domain_PlayEntity");
		sqlitedatabase.execSQL("DROP TABLE com_drabedex_android_songs_domain_AgeEntity");
		sqlitedatabase.execSQL("DROP TABLE com_drabedex_android_songs_domain_SongEntity");
		sqlitedatabase.execSQL("DROP TABLE com_drabedex_android_songs_domain_ClientVersion");
		sqlitedatabase.execSQL(DatabaseHelper.createClientVersionTable);
		sqlitedatabase.execSQL(DatabaseHelper.createThreadInfoTable);
		sqlitedatabase.execSQL(DatabaseHelper.createFileModelTable);
		sqlitedatabase.execSQL(DatabaseHelper.createSongEntityTable);
		sqlitedatabase.execSQL(DatabaseHelper.createAgeEntityTable);
		System.out.println("=================已经下载的文件==="+task.activity.allSongs.size());
	}
}
