/*
 * Runs downloads and relays download events through a started service whose static request helpers
 * build intents that onStartCommand dispatches by action. Download, pause and cancel actions call
 * the shared DownloadManager, with DownloadProgressListener handling progress for each enqueued
 * request; the complete and alert actions are sent back out as local broadcasts. Both onCreate and
 * startDownload pick the storage root and write the static downloadDir. Files are named from the
 * MD5 hex of the URL, so repeat requests for one URL target the same file. Destroying the service
 * pauses every task.
 */
package com.drabedex.android.disciple.down;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.drabedex.android.disciple.common.DownloadUtils;
import com.drabedex.android.disciple.domain.FileModel;
import com.drabedex.android.disciple.download.DownloadManager;
import com.drabedex.android.disciple.download.DownloadRequest;
import com.drabedex.android.disciple.download.DownloadRequestBuilder;

import java.io.File;

public class DownloadService extends Service {
    static final String TAG = DownloadService.class.getSimpleName();
    private DownloadManager   downloadManager;
    /**
     * Static, so it is shared across service instances; onCreate sets it and startDownload
     * overwrites it before each enqueue.
     */
    static  File downloadDir;
    private NotificationManagerCompat notificationManager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A singleton, so task state is kept by the manager rather than by this service instance.
        downloadManager = DownloadManager.getInstance();
        notificationManager = NotificationManagerCompat.from(getApplicationContext());
        String downpath= DownloadUtils.getDefaultSdcardPath(this);
        // An empty default path means none was found, so the external storage root is used
        // instead; a non-empty path that is not an sdcard path is used as is.
        if(downpath.length()==0){
            downpath =DownloadUtils.getExternalStoragePath();
        }else{
            if(DownloadUtils.isSdcardPath(downpath)){
                // Every "/qinbao" is stripped from the app download dir before "qinbao/mp4" is
                // appended below, which keeps that segment from appearing twice.
                downpath=DownloadUtils.getAppDownloadDir(downpath,this).replace("/qinbao","");
            }
        }

        downloadDir = new File(downpath, "qinbao/mp4");
        if (!downloadDir.exists()) {
            // mkdirs also creates any missing parent directories.
            downloadDir.mkdirs();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tasks are paused rather than cancelled when the service stops.
        downloadManager.pauseAll();
    }
    /**
     * Enqueues the model's URL under the given key. The file name is the URL's MD5 hex plus
     * ".mp4.download", so the same URL always maps to the same file.
     */
    private void startDownload(int position, FileModel data, String key) {
        String downTail=".mp4.download";
        String downFileName= DownloadUtils.md5Hex(data.getUrl())+downTail;

        // The storage root is resolved again here, so the directory reflects storage as it is at
        // enqueue time rather than when onCreate ran.
        String downpath=DownloadUtils.getDefaultSdcardPath(this);
        if(downpath.length()==0){
            downpath =DownloadUtils.getExternalStoragePath();
        }else{
            if(DownloadUtils.isSdcardPath(downpath)){
                downpath=DownloadUtils.getAppDownloadDir(downpath,this).replace("/qinbao","");
                System.out.println("=================downpath33="+downpath);
            }
        }

        System.out.println("=================downpath22="+downpath);
        downloadDir = new File(downpath, "qinbao/mp4");
        DownloadRequest request = new DownloadRequestBuilder()
                .setFileName(downFileName)
                .setUrl(data.getUrl())
                .setDirectory(downloadDir)
                .build();

        // The key is the handle later passed to pause and cancel; the listener receives the list
        // position and the model for its progress reporting.
        downloadManager.enqueue(request, key, new DownloadProgressListener(position,data, notificationManager, getApplicationContext()));
    }

    private void pauseDownload(String key) {
        downloadManager.pause(key);
    }

    private void pauseAll() {
        downloadManager.pauseAll();
    }

    private void cancelDownload(String key) {
        downloadManager.cancel(key);
    }

    private void cancelAll() {
        downloadManager.cancelAll();
    }
    public static final String ACTION_DOWNLOAD = "com.drabedex.android.disciple:action_download";
    public static final String ACTION_COMPLETE = "com.drabedex.android.disciple:action_Complete";
    /**
     * Serves both as a service command and as the action of the local broadcast that
     * broadcastAlert sends.
     */
    public static final String ACTION_DOWNLOAD_ALERT_SHOW= "com.drabedex.android.disciple:action_alert_show";
    public static final String ACTION_PAUSE = "com.drabedex.android.disciple:action_pause";
    public static final String ACTION_CANCEL = "com.drabedex.android.disciple:action_cancel";
    public static final String ACTION_PAUSE_ALL = "com.drabedex.android.disciple:action_pause_all";
    public static final String ACTION_CANCEL_ALL = "com.drabedex.android.disciple:action_cancel_all";
    public static final String ACTION_PAUSE_ALL_OTHER = "com.drabedex.android.disciple:action_pause_all_other";
    public static final String ACTION_DOWNLOAD_BROAD_CAST = "com.drabedex.android.disciple:action_download_broad_cast";
    public static final String EXTRA_APP_INFO = "extra_app_info";
    public static final String EXTRA_POSITION = "extra_position";
    public static final String EXTRA_KEY = "extra_tag";


    /**
     * The model travels as a Serializable extra, which onStartCommand reads back with
     * getSerializableExtra.
     */
    public static void requestDownload(Context context, int position, String key, FileModel data) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(ACTION_DOWNLOAD);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_KEY, key);
        intent.putExtra(EXTRA_APP_INFO, data);
        context.startService(intent);
    }
    /**
     * Position is fixed at 0 and no key is sent; the service only re-broadcasts the model.
     */
    public static void requestComplete(Context context, FileModel data) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(ACTION_COMPLETE);
        intent.putExtra(EXTRA_POSITION, 0);
        intent.putExtra(EXTRA_APP_INFO, data);
        context.startService(intent);
    }

    /**
     * Sends no model or position, so handleDownloadRequest receives null data and position 0.
     */
    public static void notifyPlaying(Context context, String key) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(ACTION_PAUSE_ALL_OTHER);
        intent.putExtra(EXTRA_KEY, key);
        context.startService(intent);
    }

    public static void requestCancel(Context context, String key) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(ACTION_CANCEL);
        intent.putExtra( EXTRA_KEY, key);
        context.startService(intent);
    }

    /**
     * Maps the key through getTaskKey. If that task is running and other tasks are active, it
     * pauses every active task except this one. If it is running but the active list is empty, it
     * starts a download. If it is not running, it removes the task, passing the raw key rather
     * than taskKey.
     */
    private void handleDownloadRequest(int position, FileModel data, String key) {
        String taskKey = downloadManager.getTaskKey(key);
        if (downloadManager.isTaskRunning(taskKey)) {
            System.out.println("==============11==");
            boolean hasTask = downloadManager.getActiveTasks().size() > 0;
            if (hasTask) {
                System.out.println("==============22==");
                for (String other : downloadManager.getActiveTasks()) {
                    if (!other.equals(taskKey)) {
                        downloadManager.pause(other);
                    }
                }
            } else {
                System.out.println("==============33==");
                startDownload(position, data, key);
            }
        } else {
            System.out.println("==============44==");
            downloadManager.removeTask(key);
        }
    }

    /**
     * LocalBroadcastManager delivers only to receivers registered in this app's process for
     * ACTION_DOWNLOAD_BROAD_CAST.
     */
    void broadcastComplete( FileModel data){
        Intent intent = new Intent();
        intent.setAction(ACTION_DOWNLOAD_BROAD_CAST);
        intent.putExtra(EXTRA_APP_INFO, data);
        intent.putExtra(EXTRA_POSITION, 0);
        LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        mLocalBroadcastManager.sendBroadcast(intent);
    }

    public static void requestAlertShow(Context context, String key) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(ACTION_DOWNLOAD_ALERT_SHOW);
        intent.putExtra(EXTRA_KEY, key);
        context.startService(intent);
    }

    /**
     * Relays a requestAlertShow key to local receivers under the same action.
     */
    void broadcastAlert( String key){
        Intent intent = new Intent();
        intent.setAction(ACTION_DOWNLOAD_ALERT_SHOW);
        intent.putExtra(EXTRA_KEY, key);
        LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        mLocalBroadcastManager.sendBroadcast(intent);
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart can deliver a null intent, which is ignored. Missing extras give
        // position 0 and a null model or key. Unknown actions do nothing.
        if (intent != null) {
            String action = intent.getAction();
            int position = intent.getIntExtra(EXTRA_POSITION, 0);
            FileModel data = (FileModel) intent.getSerializableExtra(EXTRA_APP_INFO);
            String key = intent.getStringExtra(EXTRA_KEY);
            if (action.equals(ACTION_DOWNLOAD)) {
                startDownload(position, data, key);
            } else if (action.equals(ACTION_PAUSE)) {
                pauseDownload(key);
            } else if (action.equals(ACTION_CANCEL)) {
                cancelDownload(key);
            } else if (action.equals(ACTION_PAUSE_ALL)) {
                pauseAll();
            } else if (action.equals(ACTION_CANCEL_ALL)) {
                cancelAll();
            } else if (action.equals(ACTION_PAUSE_ALL_OTHER)) {
                handleDownloadRequest(position, data, key);
            }else if (action.equals(ACTION_DOWNLOAD_ALERT_SHOW)) {
                broadcastAlert(key);
            }else if (action.equals(ACTION_COMPLETE)) {
                broadcastComplete(data);
            }
        }
        // Service's default result asks the system to restart the service as sticky after it is
        // killed.
        return super.onStartCommand(intent, flags, startId);
    }


}
