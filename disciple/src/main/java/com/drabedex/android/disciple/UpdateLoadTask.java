/*
 * Replays the records gathered by DbUpgradeCallback against the freshly loaded song data, then
 * hands over to MainActivity. Each old song is matched to a new row with states = 0 by title and
 * category name. Downloads get their files renamed to the new playurl's hash and a state recorded,
 * while favourites and recents only get a state recorded. Unmatched songs are skipped, and at the
 * end a value is saved under "my_update1" before MainActivity starts and this activity finishes.
 */
package com.drabedex.android.disciple;

import android.content.Intent;

import com.drabedex.android.disciple.common.DownloadUtils;
import com.drabedex.android.disciple.common.SongStateHelper;
import com.drabedex.android.disciple.database.DatabaseFacade;
import com.drabedex.android.disciple.domain.SongEntity;

import java.io.File;
import java.util.Iterator;
import java.util.List;

class UpdateLoadTask implements Runnable {
	final MyUpdateActivity activity;
	UpdateLoadTask(MyUpdateActivity updateActivity) {
		activity = updateActivity;
	}
	public void run() {
		Iterator downloadedIterator = activity.downloadedSongs.iterator();
		while (downloadedIterator.hasNext()) {
			SongEntity song = (SongEntity) downloadedIterator.next();
			System.out.println("===============song=="+song.getTitle()+"===="+"song.getCatName()="+song.getCatName());
			// Single quotes are doubled so titles stay valid SQL literals, for example O'Brien
			// becomes O''Brien. A null title or category turns into the text "null" through
			// String.valueOf.
			List matches = DatabaseFacade.getSongs(
					activity.context, "states = 0 and title = '"+String.valueOf(song.getTitle()).replace("'", "''")+"' and catName = '"+String.valueOf(song.getCatName()).replace("'", "''")+"'");
			System.out.println(DatabaseFacade.getSongs(activity.context, "states = 0").size()+"===============song=="+matches.size());
			if (matches == null || matches.size() <= 0)
				continue;
			// When several rows share a title and category, only the first match is used.
			SongEntity savedSong = (SongEntity) matches.get(0);
			// The paths come from the old song's playurl, while the new file name uses the matched
			// row's playurl, so the files follow the new data's URL.
			for (Iterator pathIterator = DownloadUtils.getDownloadPaths(song.getPlayurl(), activity.context).iterator(); pathIterator.hasNext();) {
				String path = (String) pathIterator.next();
				System.out.println("===============path=="+path);
				if (path.length() > 0 && !path.contains("http://") && path.contains(".mp4")) {
					String dir = "";
					if (path != null && !path.equals("")) {
						dir = path.substring(0, path.lastIndexOf("/") + 1);
					}
					String newPath = dir
							+ DownloadUtils.md5Hex(savedSong.getPlayurl())
							+ ".mp4";
					System.out.println("===============newPath=="+newPath);
					File oldFile = new File(path);
					File newFile = new File(newPath);
					oldFile.renameTo(newFile);
				}
			}
			// Records a state for the new playurl with 100 and 0; favourites below use 0 and 1,
			// and recents use 0 and 2.
			SongStateHelper.recordState(activity.context, savedSong.getPlayurl(), 100, 0);
		}
		Iterator favoriteIterator = activity.favoriteSongs.iterator();
		while (favoriteIterator.hasNext()) {
			SongEntity song = (SongEntity) favoriteIterator.next();
			System.out.println("===============song1=="+song.getTitle()+"===="+"song.getCatName()="+song.getCatName());
			List matches = DatabaseFacade.getSongs(activity.context, "states = 0 and title = '"+String.valueOf(song.getTitle()).replace("'", "''")+"' and catName = '"+String.valueOf(song.getCatName()).replace("'", "''")+"'");
			System.out.println("===============song=="+matches.size());
			if (matches == null || matches.size() <= 0)
				continue;
			SongEntity savedSong = (SongEntity) matches.get(0);
			SongStateHelper.recordState(activity.context, savedSong.getPlayurl(), 0, 1);
		}
		Iterator recentIterator = activity.recentSongs.iterator();
		while (recentIterator.hasNext()){
		SongEntity song = (SongEntity) recentIterator.next();
		System.out.println("===============song2=="+song.getTitle()+"===="+"song.getCatName()="+song.getCatName());
		List matches = DatabaseFacade.getSongs(activity.context,"states = 0 and title = '"+String.valueOf(song.getTitle()).replace("'", "''")+"' and catName = '"+String.valueOf(song.getCatName()).replace("'", "''")+"'");
		System.out.println("===============song=="+matches.size());
		if (matches == null || matches.size() <= 0)
			continue;
		SongEntity savedSong = (SongEntity) matches.get(0);
		SongStateHelper.recordState(activity.context, savedSong.getPlayurl(), 0, 2);
		}
		// The value is written only after all three lists have been processed, just before leaving
		// this screen.
		DownloadUtils.saveIntForKey(activity.context, 1, "my_update1");
		Intent intent = new Intent(activity.context, MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
