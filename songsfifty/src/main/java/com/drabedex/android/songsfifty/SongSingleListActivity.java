/*
 * Shows one category's songs with a scaled cover image, a song count, a play-all action and an
 * edit toggle. initData reads the title, image and catid from the intent and queries songs with
 * states 0 in that category, sorting them. It then builds one FileModel per song through
 * loadFileModels, copying progress from a stored file row with the same url. onResume registers a
 * local broadcast receiver for two download actions and reloads the models, and onPause
 * unregisters the receiver. startDownload marks a row with progress -1 and hands it to
 * DownloadService, while isPositionVisible and getViewHolderAt let callers reach rows currently on
 * screen.
 */
package com.drabedex.android.songsfifty;

import android.content.Context;
import android.content.IntentFilter;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drabedex.android.songsfifty.adapter.CallbackFileAdapter;
import com.drabedex.android.songsfifty.adapter.CallbackFileViewHolder;
import com.drabedex.android.songsfifty.common.SongUtil;
import com.drabedex.android.songsfifty.database.DatabaseFacade;
import com.drabedex.android.songsfifty.domain.FileModel;
import com.drabedex.android.songsfifty.domain.SongEntity;
import com.drabedex.android.songsfifty.down.DownloadService;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SongSingleListActivity extends BaseActivity {

    TextView titleView;

    TextView countView;

    ImageView backButton;

    ImageView coverImage;

    LinearLayout playAllLayout;

    LinearLayout downloadAllLayout;

    ListView listView;

    CallbackFileAdapter adapter;

    Context context;

    List<FileModel> fileModels;

    List<SongEntity> songs;

    boolean active, paused;

    /**
     * Category id from the intent, 0 when the extra is absent, used in the song query.
     */
    int catId;

    @Override
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.common_title_text);
        countView = (TextView) findViewById(R.id.single_count_text);

        coverImage = (ImageView) findViewById(R.id.single_cover_image);

        backButton = (ImageView) findViewById(R.id.common_title_back);

        listView = (ListView) findViewById(R.id.song_file_list_view);

        playAllLayout = (LinearLayout) findViewById(R.id.songlist_all_play_layout);

        downloadAllLayout = (LinearLayout) findViewById(R.id.songlist_all_download_layout);

    }

    @Override
    protected void initData() {
        String title = getIntent().getStringExtra("title");
        String cover = getIntent().getStringExtra("img");
        catId = getIntent().getIntExtra("catid", 0);
        // Only songs with states 0 in this category are fetched, and sorting is skipped for an
        // empty result.
        songs = DatabaseFacade.querySongs(context, " states = 0 and catid = " + catId);
        if (songs.size() > 0) {
            SongUtil.sortSongEntities(songs);
        }

        // Cover height follows the screen width at a 480:270 aspect ratio
        float screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        float coverWidth = 480;
        float coverHeight = 270;
        // For example, a 1080 px wide screen gives 1080 * 270 / 480 = 607.5, which the int cast
        // truncates to 607.
        float scaledHeight = (screenWidth * coverHeight) / coverWidth;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, (int) scaledHeight);

        coverImage.setLayoutParams(params);

        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
        countView.setText("(共"+songs.size()+"首)");
        // Picasso loads the cover URL into the image asynchronously.
        Picasso.with(context).load(cover).into(coverImage);

        // Created once and filled in place by loadFileModels, which clears and refills it rather
        // than replacing it.
        fileModels = new ArrayList<FileModel>();

        loadFileModels();
        adapter = new CallbackFileAdapter(this, fileModels);

        listView.setAdapter(adapter);

        // The adapter forwards item clicks to SongItemClickListener.
        adapter.setCallback(new SongItemClickListener(this));
    }

    @Override
    protected void initListeners() {
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new CloseSingleListClickListener(this));

        playAllLayout.setOnClickListener(new PlayAllClickListener(this));

        downloadAllLayout.setOnClickListener(new EditToggleClickListener(this));
    }

    void loadFileModels() {
        // Cleared first so a reload never duplicates rows, and the list stays empty when songs is
        // null or empty.
        fileModels.clear();
        if (songs != null && songs.size() > 0) {
            // Fetched once per reload and used only to test whether any stored file rows exist
            // before querying per song.
            List<FileModel> filelist = DatabaseFacade.queryFileModelsWhere(context, " states = 0 ");
            for (SongEntity entity : songs) {
                FileModel model = new FileModel();
                // Both fileid and conid take the song's conid.
                model.setFileid(entity.getConid());
                model.setCatid(entity.getCatid());
                model.setCatName(entity.getCatName());
                model.setConid(entity.getConid());
                model.setImg(entity.getPic_s());
                model.setIsPaused(0);
                model.setName(entity.getTitle());
                if (filelist != null && filelist.size() > 0) {
                    // The play URL is escaped with sqlEscapeString before it goes into the clause.
                    // The first matching row's progress is used, or 0 when none matches.
                    List<FileModel> files = DatabaseFacade.queryFileModelsWhere(context, " states = 0 and url = " + DatabaseUtils.sqlEscapeString(String.valueOf(entity.getPlayurl())) + " ");
                    if (files != null && files.size() > 0) {
                        model.setProgress(files.get(0).getProgress());
                    } else {
                        model.setProgress(0);
                    }
                } else {

                    model.setProgress(0);
                }

                // The update time is the current epoch milliseconds stored as a string.
                model.setUpdateTime(new Date().getTime() + "");
                model.setUrl(entity.getPlayurl());
                model.setDownloadPerSize("");

                // Each rebuilt model starts as STATUS_WAITING with isPaused 0, whatever its stored
                // progress.
                model.setStatus(FileModel.STATUS_WAITING);
                fileModels.add(model);
            }
        }
    }

    /**
     * Downloads start only for rows with progress from 0 to 99. Rows at 100, or at -1 after
     * startDownload, are skipped, so a repeat call does not restart rows already marked.
     */
    void startPendingDownloads() {
        for (int i = 0; i < fileModels.size(); i++) {
            FileModel file = fileModels.get(i);
            if (file.getProgress() >= 0 && file.getProgress() < 100) {
                startDownload(i, file.getUrl(), file);
            }
        }
    }

    private void registerDownloadReceiver() {
        // A new receiver is created on each resume, matching the unregister in onPause.
        downloadReceiver = new SongSingleListReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.drabedex.android.songsfifty:action_download_broad_cast");
        filter.addAction("com.drabedex.android.songsfifty:action_alert_show");
        LocalBroadcastManager.getInstance(context).registerReceiver(downloadReceiver, filter);
    }

    private void unregisterDownloadReceiver() {
        if (downloadReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(downloadReceiver);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_song_single_list);
        context = this;

        initViews();
        initData();
        initListeners();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so download broadcasts reach this screen only
        // between resume and pause.
        unregisterDownloadReceiver();

    }

    private SongSingleListReceiver downloadReceiver;

    @Override
    public void onResume() {
        super.onResume();
        registerDownloadReceiver();
        // Reloading reads progress from the database again, so rows reflect downloads that changed
        // while the screen was paused.
        if (adapter != null) {
            loadFileModels();
            adapter.notifyDataSetChanged();
        }
    }

    final void startDownload(int pos, String url, FileModel fileDownload) {
        try {
            // Progress -1 marks the row as started, so startPendingDownloads skips it. pos indexes
            // the adapter's list.
            adapter.files.get(pos).setProgress(-1);
            adapter.notifyDataSetChanged();

            DownloadService.startDownload(context, pos, url, fileDownload);
        } catch (Exception error) {

        }
    }

    final boolean isPositionVisible(int pos) {
        final int first = listView.getFirstVisiblePosition();
        final int last = listView.getLastVisiblePosition();

        // first and last are both inclusive, so a row exactly at either edge counts as visible.
        if ((pos < first || pos > last)) {

            return false;
        } else {

            return true;
        }
    }

    final CallbackFileViewHolder getViewHolderAt(int pos) {
        // List children are indexed from the first visible row; for example, position 12 with
        // first visible 10 is child 2. Callers should check isPositionVisible first, because a
        // position off screen has no child at that index.
        int childIndex = pos - listView.getFirstVisiblePosition();
        return (CallbackFileViewHolder) listView.getChildAt(childIndex).getTag();
    }

}
