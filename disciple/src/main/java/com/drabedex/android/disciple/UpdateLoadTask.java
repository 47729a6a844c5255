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
	UpdateLoadTask(MyUpdateActivity myupdateactivity) {
		activity = myupdateactivity;
	}
	public void run() {
		Iterator iterator = activity.allSongs.iterator();
		while (iterator.hasNext()) {
			SongEntity songentity = (SongEntity) iterator.next();
			System.out.println("===============song=="+songentity.getTitle()+"===="+"song.getCatName()="+songentity.getCatName());
			List list = DatabaseFacade.getSongs(
					activity.context, "states = 0 and title = '"+String.valueOf(songentity.getTitle()).replace("'", "''")+"' and catName = '"+String.valueOf(songentity.getCatName()).replace("'", "''")+"'");
			System.out.println(DatabaseFacade.getSongs(activity.context, "states = 0").size()+"===============song=="+list.size());
			if (list == null || list.size() <= 0)
				continue;
			SongEntity songentity1 = (SongEntity) list.get(0);
			for (Iterator iterator1 = DownloadUtils.getDownloadPaths(songentity.getPlayurl(), activity.context).iterator(); iterator1.hasNext();) {
				String s = (String) iterator1.next();
				System.out.println("===============path=="+s);
				if (s.length() > 0 && !s.contains("http://") && s.contains(".mp4")) {
					String s1 = "";
					if (s != null && !s.equals("")) {
						s1 = s.substring(0, s.lastIndexOf("/") + 1);
					}
					String s2 = s1
							+ DownloadUtils.md5Hex(songentity1.getPlayurl())
							+ ".mp4";
					System.out.println("===============newPath=="+s2);
					File file = new File(s);
					File file1 = new File(s2);
					file.renameTo(file1);
				}
			}
			SongStateHelper.recordState(activity.context, songentity1.getPlayurl(), 100, 0);
		}
		Iterator iterator2 = activity.cachedSongs.iterator();
		while (iterator2.hasNext()) {
			SongEntity songentity2 = (SongEntity) iterator2.next();
			System.out.println("===============song1=="+songentity2.getTitle()+"===="+"song.getCatName()="+songentity2.getCatName());
			List list1 = DatabaseFacade.getSongs(activity.context, "states = 0 and title = '"+String.valueOf(songentity2.getTitle()).replace("'", "''")+"' and catName = '"+String.valueOf(songentity2.getCatName()).replace("'", "''")+"'");
			System.out.println("===============song=="+list1.size());
			if (list1 == null || list1.size() <= 0)
				continue;
			SongEntity songentity3 = (SongEntity) list1.get(0);
			SongStateHelper.recordState(activity.context, songentity3.getPlayurl(), 0, 1);
		}
		Iterator iterator3 = activity.pendingSongs.iterator();
		while (iterator3.hasNext()){
		SongEntity songentity4 = (SongEntity) iterator3.next();
		System.out.println("===============song2=="+songentity4.getTitle()+"===="+"song.getCatName()="+songentity4.getCatName());
		List list2 = DatabaseFacade.getSongs(activity.context,"states = 0 and title = '"+String.valueOf(songentity4.getTitle()).replace("'", "''")+"' and catName = '"+String.valueOf(songentity4.getCatName()).replace("'", "''")+"'");
		System.out.println("===============song=="+list2.size());
		if (list2 == null || list2.size() <= 0)
			continue;
		SongEntity songentity5 = (SongEntity) list2.get(0);
		SongStateHelper.recordState(activity.context, songentity5.getPlayurl(), 0, 2);
		}
		DownloadUtils.saveIntForKey(activity.context, 1, "my_update1");
		Intent intent = new Intent(activity.context, MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
