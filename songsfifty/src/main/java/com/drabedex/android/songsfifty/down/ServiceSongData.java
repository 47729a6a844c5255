/*
 * Refreshes the locally stored song catalogue. Each start launches a SongDataThread, while
 * handleResponse and processSongs compare a server response's version with the stored one and
 * either keep or rebuild the age and song tables. The result is posted to a SongDataHandler, which
 * records a state under "main_data" and then stops this service.
 */
package com.drabedex.android.songsfifty.down;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.drabedex.android.songsfifty.common.PreferenceHelper;
import com.drabedex.android.songsfifty.common.SongUtil;
import com.drabedex.android.songsfifty.database.DatabaseFacade;
import com.drabedex.android.songsfifty.domain.AgeEntity;
import com.drabedex.android.songsfifty.domain.ClientVersion;
import com.drabedex.android.songsfifty.domain.SongEntity;
import com.drabedex.android.songsfifty.internal.util.LogUtil;
import com.drabedex.android.songsfifty.response.SongResponse;

import java.util.ArrayList;
import java.util.List;

public class ServiceSongData extends Service {

	boolean loading;

	/**
	 * Created when the service object is built, so its messages are handled on that thread's
	 * looper.
	 */
	Handler handler = new SongDataHandler(this);

	public void startLoading() {
		new SongDataThread(this).start();
	}

	void saveDataState(int state) {
		LogUtil.log("==========api更新====" + state);
		SongUtil.saveIntSettingByKey(this, state, "main_data");
	}

	/**
	 * Rebuilds the catalogue from scratch: it deletes old ages and songs, keeps only categories
	 * that have songs, and gives each song its category's state and name. It then replaces the
	 * client version row and reports completion.
	 */
	void processSongs(ClientVersion clientVersion, List<AgeEntity> ageList) {

		long start = System.currentTimeMillis();

		int length = ageList.size();

		List<AgeEntity> aes = new ArrayList<AgeEntity>();

		List<SongEntity> songList = new ArrayList<SongEntity>();

		DatabaseFacade.deleteAges(this);

		DatabaseFacade.deleteSongs(this);

		for (int i = 0; i < length; i++) {

			AgeEntity ageEntity = ageList.get(i);

			String catName = "";
			// A category with an empty content list contributes nothing, since both the state
			// branch and the song loop are skipped.
			List<SongEntity> songs = ageEntity.getCat_contents();
            int catid=ageEntity.getCatid();
			int songSize = songs.size();
            // Category 245 is also a carrier for the "banner" preference, whether or not it has
            // songs.
            if(catid==245){
            	LogUtil.log("===WelcomeActivity===banner==="+ageEntity.getAds());
            	PreferenceHelper.getInstance(this).putString("banner",ageEntity.getAds());	
            }

			if (songSize > 0) {
			    
				// States are chosen by category id: 250 or 251 gives 2, 252 gives 3, and any other
				// id gives 0. For example, catid 252 with three songs stores the category and all
				// three songs with state 3.
				if (catid == 250||catid == 251) {
					ageEntity.setStates(2);
				} else if (catid == 252) {
					ageEntity.setStates(3);
				} else {
					ageEntity.setStates(0);
				}
				aes.add(ageEntity);
				catName = ageEntity.getCatname();
			}

			for (SongEntity entity : songs) {
				// Null entries are skipped, so the number of inserted songs can be lower than
				// songSize.
				if (entity != null) {
					if (catid == 250||catid == 251) {
						entity.setStates(2);
					} else if (catid == 252) {
						entity.setStates(3);
					} else {
						entity.setStates(0);
					}
					entity.setCatName(catName);
					songList.add(entity);
				}
			}
		}
		System.out.println("===========****21*");
		DatabaseFacade.insertAges(this, aes);

		DatabaseFacade.insertSongs(this, songList);
		System.out.println("===========****22*");

		DatabaseFacade.deleteClientVersions(this);

		DatabaseFacade.insertClientVersion(this, clientVersion);

		handler.sendEmptyMessage(SongDataHandler.MSG_DATA_FINISHED);

		long end = System.currentTimeMillis();

		System.out.println("===========****2*项目复制，用时" + (end - start) + "ms*****");
	}

	/**
	 * Compares only the pc_version of the first stored version with the response's. When they
	 * match, the version row is replaced and MSG_DATA_SAME is sent without touching songs; a
	 * mismatch or an empty table triggers a full processSongs rebuild.
	 */
	void handleResponse(SongResponse response) {

		ClientVersion clientVersion = response.getApp();

		List<AgeEntity> ageList = response.getContents();

		List<ClientVersion> versionList = DatabaseFacade.queryClientVersions(this);

		if (versionList.size() > 0) {

			boolean isDatabaseAvaliable = true;

			System.out.println(versionList.get(0).getPc_version()+"======版本======"+clientVersion.getPc_version());
			
			if (!versionList.get(0).getPc_version().equals(clientVersion.getPc_version())) {
				isDatabaseAvaliable = false;
			}

			if (isDatabaseAvaliable) {
				DatabaseFacade.deleteClientVersions(this);
				DatabaseFacade.insertClientVersion(this, clientVersion);

				handler.sendEmptyMessage(SongDataHandler.MSG_DATA_SAME);
			} else {
				processSongs(clientVersion, ageList);
			}
		} else {
			processSongs(clientVersion, ageList);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}


	/**
	 * Each start command begins a new load thread.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		startLoading();
		return super.onStartCommand(intent, flags, startId);
	}
}
