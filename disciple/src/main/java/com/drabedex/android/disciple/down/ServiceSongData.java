/*
 * Refreshes the local song catalogue on a worker thread and reports the outcome to
 * SongDataHandler. Each start command spawns a SongDataThread. handleResponse compares the stored
 * client version with the response: when they match it only replaces the version row, and
 * otherwise it rebuilds the category and song tables. Result codes go to the handler, which
 * records a status and stops the service.
 */
package com.drabedex.android.disciple.down;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.drabedex.android.disciple.common.DownloadUtils;
import com.drabedex.android.disciple.common.PrefsHelper;
import com.drabedex.android.disciple.database.DatabaseFacade;
import com.drabedex.android.disciple.domain.AgeEntity;
import com.drabedex.android.disciple.domain.ClientVersion;
import com.drabedex.android.disciple.domain.SongEntity;
import com.drabedex.android.disciple.internal.util.LogUtil;
import com.drabedex.android.disciple.response.SongResponse;

import java.util.ArrayList;
import java.util.List;

public class ServiceSongData extends Service {
    /**
     * Built when the service is constructed, so messages are handled on that thread's looper, the
     * main thread for services.
     */
    Handler handler = new SongDataHandler(this);
    boolean isLoading;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command spawns a new loading thread.
        loadSongData();
            return super.onStartCommand(intent, flags, startId);
    }

    public void loadSongData() {
        SongDataThread thread = new SongDataThread(this);
        thread.start();
    }

    /**
     * Only the first stored version row is compared. Suppose the stored pc_version is "5" and the
     * response also has "5": the row is simply replaced and message 2 is sent. A different value,
     * or no stored row, triggers the full saveSongData rewrite.
     */
    void handleResponse(SongResponse response) {
        ClientVersion apv = response.getApp();
        List<AgeEntity> age = response.getContents();

        List<ClientVersion> cvs = DatabaseFacade
                .getClientVersions(this);
        if (cvs.size() > 0) {
            ClientVersion clientVersion = cvs.get(0);
            System.out.println(clientVersion.getPc_version() + "======版本======"
                    + apv.getPc_version());
            if (!clientVersion.getPc_version().equals(apv.getPc_version())) {
                saveSongData(apv, age);

            }else{
                DatabaseFacade.clearClientVersions(this);
                DatabaseFacade.saveClientVersion(this,apv);
                 handler.sendEmptyMessage(2);
            }
        } else {
            saveSongData(apv, age);
        }
    }

    /**
     * Persists a status code under "main_data"; SongDataHandler reads and writes 1, 2 or 3 there.
     */
    void saveDataVersion(int update) {
        LogUtil.log("==========api更新====" + update);
        DownloadUtils.saveIntForKey(ServiceSongData.this,
                update, "main_data");
    }

    /**
     * Clears and rebuilds both tables. Categories 758 and 759 get state 2, 760 gets 3, and every
     * other category gets 0, with each song copying its category's state and name. For example, a
     * catid 760 entry with two songs stores one category and two songs, all with state 3.
     * Categories without songs are left out.
     */
    void saveSongData(ClientVersion apv, List<AgeEntity> age) {
        long startTime=System.currentTimeMillis();
        int size = age.size();
        List<AgeEntity> ageList = new ArrayList<>();
        List<SongEntity> songList = new ArrayList<>();
        DatabaseFacade.clearAges(this);
        DatabaseFacade.clearSongs(this);
        for (int i = 0; i < size; i++) {
            String catname = "";
            AgeEntity ae = age.get(i);
            List<SongEntity> songItems = ae.getCat_contents();
            int catid =  ae.getCatid();
            int songItemSize = songItems.size();
            // The ads string is stored whether or not the category has songs, replacing any
            // earlier banner value.
            if (catid==340){//banner
                LogUtil.log("===WelcomeActivity===banner==="+ae.getAds());
                PrefsHelper ph = PrefsHelper
                        .getInstance(this);
                ph.putString("banner", ae.getAds());
            }
            if (songItemSize > 0) {
                switch (catid) {
                    case 758:
                    case 759:
                        ae.setStates(2);
                        break;
                    case 760:
                        ae.setStates(3);
                        break;
                    default:
                        ae.setStates(0);
                        break;
                }
                ageList.add(ae);
                catname = ae.getCatname();
            }
            if (songItemSize > 0) {
                for (SongEntity si : songItems) {
                    // Null song entries are skipped and are not saved.
                    if (si != null) {
                        switch (catid) {
                            case 758:
                            case 759:
                                si.setStates(2);
                                break;
                            case 760:
                                si.setStates(3);
                                break;
                            default:
                                si.setStates(0);
                                break;

                        }
                        si.setCatName(catname);
                        songList.add(si);
                    }
                }
            }
        }
        System.out.println("===========****21*");
        DatabaseFacade.saveAges(this, ageList);
        DatabaseFacade.saveSongs(this, songList);
        System.out.println("===========****22*");
        // The version row is replaced only after both lists are saved.
        DatabaseFacade.clearClientVersions(this);
        DatabaseFacade.saveClientVersion(this, apv);

        // Code 3 tells the handler that the rewrite finished.
        handler.sendEmptyMessage(3);
        long endTime=System.currentTimeMillis();
        System.out.println("===========****2*项目复制，用时"+(endTime-startTime)+"ms*****");
    }
}
