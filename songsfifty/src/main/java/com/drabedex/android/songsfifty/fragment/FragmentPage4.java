/*
 * Shows a song list with per-item download state, below a header that holds a rotating banner and
 * two catalog entries. The header and list are built only when the stored "main_data" state is 2
 * or 3. Songs with states 3 are filtered by SongUtil.findListedSongs and turned into FileModels in
 * toFileModels, whose progress comes from the saved download record with the same url. While
 * resumed, the fragment listens for local download broadcasts, polls through handler, and keeps
 * the banner turning. Because the banner is list header row 0, item i sits at list position i + 1.
 */
package com.drabedex.android.songsfifty.fragment;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drabedex.android.songsfifty.R;
import com.drabedex.android.songsfifty.adapter.CallbackFileAdapter;
import com.drabedex.android.songsfifty.adapter.CallbackFileViewHolder;
import com.drabedex.android.songsfifty.banner.ConvenientBanner;
import com.drabedex.android.songsfifty.common.SongUtil;
import com.drabedex.android.songsfifty.database.DatabaseFacade;
import com.drabedex.android.songsfifty.domain.AgeEntity;
import com.drabedex.android.songsfifty.domain.FileModel;
import com.drabedex.android.songsfifty.domain.SongEntity;
import com.drabedex.android.songsfifty.down.DownloadService;
import com.drabedex.android.songsfifty.download.DownloadManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FragmentPage4 extends Fragment {
    Context context;
    View rootView;
    int refreshDelay = 1000;
    ListView listView;
    CallbackFileAdapter adapter;
    ConvenientBanner banner;
    List<String> bannerUrls;
    View bannerHeader;
    List<SongEntity> songs;
    List<FileModel> files;
    TextView titleView;
    LinearLayout emptyLayout;
    TextView moreButton;
    boolean hasData;
    private FragmentPage4DownloadReceiver downloadReceiver;
    Handler handler = new Page4Handler(this);
    Runnable refreshTask = new Page4PollRunnable(this);
    Runnable reloadTask = new Page4LoadRunnable(this);

    // returns the index of the last song with the same conid, or 0 if none matches
    final int indexOfSong(List<SongEntity> songEntityList, SongEntity song) {
        // For example, with conids [5, 7, 5] and a song of conid 5, the loop ends with index 2.
        int size = songEntityList.size();
        int index = 0;
        for (int i = 0; i < size; i++) {
            index = songEntityList.get(i).getConid() == song.getConid() ? i : index;
        }
        return index;
    }

    /**
     * Marks the item as queued before handing it to DownloadService. It hides the download icon
     * and progress, sets progress to -1 in the adapter's data, and shows the status text.
     * getItemHolder only reaches rows on screen, so position must be visible (see isItemVisible).
     */
    final void startDownload(int position, String url, FileModel file) {
        CallbackFileViewHolder viewHolder = getItemHolder(position);
        viewHolder.downloadIcon.setVisibility(View.GONE);
        viewHolder.progressView.setVisibility(View.GONE);
        adapter.files.get(position).setProgress(-1);
        viewHolder.status.setVisibility(View.VISIBLE);
        viewHolder.status.setText("等待");
        DownloadService.startDownload(getActivity(), position, url, file);

    }

    /**
     * Takes an item index and checks it against the list's visible positions. Item 0 is list
     * position 1, so first 0 and last 4 cover items 0 to 3.
     */
    boolean isItemVisible(int i) {
        int firstVisibleItem = listView.getFirstVisiblePosition();
        int lastVisibleItem = listView.getLastVisiblePosition();
        // skip the banner header
        i++;
        return firstVisibleItem <= i && i <= lastVisibleItem;
    }

    /**
     * Child views exist only for visible rows. The child index is the item index plus one for the
     * header, minus the first visible position: item 5 with first visible 3 gives child 3.
     */
    final CallbackFileViewHolder getItemHolder(int i) {
        return (CallbackFileViewHolder) listView.getChildAt((i + 1) - listView.getFirstVisiblePosition()).getTag();
    }

    /**
     * Called from each onResume and paired with unregisterDownloadReceiver in onPause. Each call
     * makes a new receiver, and only the latest one is kept for unregistering.
     */
    private void registerDownloadReceiver() {
        downloadReceiver = new FragmentPage4DownloadReceiver(this);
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

    /**
     * Builds one FileModel per song, setting both fileid and conid from the song's conid. Progress
     * is taken from the first saved record with states 0 and the same url, or 0 if there is none.
     * Single quotes in the url are doubled so it stays inside the SQL string literal, and a null
     * url becomes the text "null" through String.valueOf.
     */
    List<FileModel> toFileModels(List<SongEntity> list) {
        List<FileModel> files = new ArrayList<>();
        FileModel file;
        for (SongEntity song : list) {
            file = new FileModel();
            file.setFileid(song.getConid());
            file.setCatid(song.getCatid());
            file.setCatName(song.getCatName());
            file.setConid(song.getConid());
            file.setImg(song.getPic_s());
            file.setIsPaused(0);
            file.setName(song.getTitle());
            List<FileModel> models = DatabaseFacade.queryFileModelsWhere(getActivity(), " states = 0 and url = '" + String.valueOf(song.getPlayurl()).replace("'", "''") + "' ");
            if (models == null || models.size() <= 0) {
                file.setProgress(0);
            } else {
                file.setProgress(models.get(0).getProgress());
            }
            file.setUpdateTime(new Date().getTime() + "");
            file.setUrl(song.getPlayurl());
            file.setDownloadPerSize("");
            file.setStatus(FileModel.STATUS_WAITING);
            files.add(file);
        }
        return files;
    }

    /**
     * bannerUrls must already exist, since onActivityCreated creates it before calling this. The
     * banner's minimum height is width × 268 / 720 + 1; a 720-pixel-wide screen gives 269.
     */
    void setupBanner() {
        bannerHeader = LayoutInflater.from(getActivity()).inflate(R.layout.music_item_header, null);
        banner = (ConvenientBanner) bannerHeader.findViewById(R.id.convenientBanner);
        banner.setMinimumHeight((int) ((((float) context.getResources().getDisplayMetrics().widthPixels) * 268.0f) / 720.0f + 1.0f));
        banner.setCanLoop(true);
        List<SongEntity> bannerList = DatabaseFacade.querySongs(getActivity(), " states = 2 and catid = 250 ");
        int bannerCount = bannerList.size();
        bannerUrls.clear();
        for (int i = 0; i < bannerCount; i++) {
            SongEntity bannerData = bannerList.get(i);
            bannerUrls.add(bannerData.getPic_s());
        }
        banner.setPages(new Page4BannerFactory(this), bannerUrls).setPageIndicator(new int[]{R.drawable.page_indicator_unfocused, R.drawable.page_indicator_focused}).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).setOnItemClickListener(new Page4BannerClickListener(this, bannerList));
        // the play url of these entries holds the catid of the catalog to show
        List<SongEntity> catalogList = DatabaseFacade.querySongs(getActivity(), " states = 2 and catid = 251 ");
        if (catalogList.size() > 1) {
            List<AgeEntity> ageList1 = DatabaseFacade.queryAges(getActivity(), " states = 0 and catid = " + catalogList.get(0).getPlayurl());
            List<AgeEntity> ageList2 = DatabaseFacade.queryAges(getActivity(), " states = 0 and catid = " + catalogList.get(1).getPlayurl());
            if (ageList1.size() > 0 && ageList2.size() > 0) {
                AgeEntity age1 = ageList1.get(0);
                AgeEntity age2 = ageList2.get(0);
                String pic1 = age1.getCatpic();
                String pic2 = age2.getCatpic();
                ImageView picView1 = (ImageView) bannerHeader.findViewById(R.id.catalog_pic_one);
                // An empty pic gets the default drawable directly. Otherwise Picasso loads it,
                // showing the same drawable while loading and on error.
                if (pic1.length() == 0) {
                    picView1.setImageResource(R.drawable.bg_default_square);
                } else {
                    Picasso.with(context).load(pic1).placeholder(R.drawable.bg_default_square).error(R.drawable.bg_default_square).into(picView1);
                }
                // Each catalog picture is width × 270 / 480 / 2 tall; a 1080-pixel width gives
                // 303.75, cut to 303.
                picView1.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) ((((float) context.getResources().getDisplayMetrics().widthPixels) * 270.0f) / 480.0f / 2.0f)));
                ImageView picView2 = (ImageView) bannerHeader.findViewById(R.id.catalog_pic_two);
                picView2.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) ((((float) context.getResources().getDisplayMetrics().widthPixels) * 270.0f) / 480.0f / 2.0f)));
                if (pic2.length() == 0) {
                    picView2.setImageResource(R.drawable.bg_default_square);
                } else {
                    Picasso.with(context).load(pic2).placeholder(R.drawable.bg_default_square).error(R.drawable.bg_default_square).into(picView2);
                }
                String title1 = age1.getCatname();
                String title2 = age2.getCatname();
                int catid1 = age1.getCatid();
                int catid2 = age2.getCatid();
                ((TextView) bannerHeader.findViewById(R.id.catalog_tv_one)).setText(title1);
                ((TextView) bannerHeader.findViewById(R.id.catalog_tv_two)).setText(title2);
                ((TextView) bannerHeader.findViewById(R.id.catalog_tv_intro_one)).setText(age1.getIntroduction());
                ((TextView) bannerHeader.findViewById(R.id.catalog_tv_intro_two)).setText(age2.getIntroduction());
                // The two pictures get different listener types, each given that catalog's title,
                // picture and catid.
                picView1.setOnClickListener(new Page4SingleListClickListener(this, title1, pic1, catid1));
                picView2.setOnClickListener(new Page4CatalogClickListener(this, title2, pic2, catid2));

            }
        }
    }

    /**
     * Both lists are replaced only when the query returns rows; an empty or null result keeps
     * their earlier contents. files is always derived from songs, so the two stay index-aligned.
     */
    void loadSongs() {
        List<SongEntity> songList = DatabaseFacade.querySongs(getActivity(), "states = 3");
        if (songList != null && songList.size() > 0) {
            songs.clear();
            files.clear();
            songs.addAll(SongUtil.findListedSongs(getActivity(), songList));
            if (songs != null && songs.size() > 0) {
                files.addAll(toFileModels(songs));
            }
        }
    }

    /**
     * Rebuilds files from the current songs in place, so the progress of each row is re-read from
     * the database while the adapter keeps the same list.
     */
    void refreshFiles() {
        if (songs != null && songs.size() > 0) {
            files.clear();
            files.addAll(toFileModels(songs));
        }
    }

    /**
     * When no songs load, the header is hidden, the empty layout shown and
     * DatabaseFacade.deleteClientVersions called. The adapter is still created over the empty
     * list.
     */
    public void setupAdapter() {
        loadSongs();
        if (songs.size() == 0) {
            if (bannerHeader != null) {
                bannerHeader.setVisibility(View.GONE);
            }
            emptyLayout.setVisibility(View.VISIBLE);
            DatabaseFacade.deleteClientVersions(getActivity());
        }
        adapter = new CallbackFileAdapter(getActivity(), files);
        listView.setAdapter(adapter);
        adapter.setCallback(new Page4ItemListener(this));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView = (ListView) rootView.findViewById(R.id.music_list);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.album_background);
        titleView = (TextView) rootView.findViewById(R.id.title);
        moreButton = (TextView) rootView.findViewById(R.id.btn_more);
        // The empty layout starts visible and is hidden only for data states 2 and 3.
        emptyLayout.setVisibility(View.VISIBLE);
        songs = new ArrayList<>();
        files = new ArrayList<>();
        bannerUrls = new ArrayList<>();
        int currentDataState = SongUtil.getIntSettingByKey(context, "main_data");
        if (currentDataState == 2 || currentDataState == 3) {
            emptyLayout.setVisibility(View.GONE);
            setupBanner();
            // The header is added before setupAdapter sets the adapter, which older ListView
            // versions require.
            listView.addHeaderView(bannerHeader);
            setupAdapter();
        }
        // Page4ResetRunnable runs after 300 ms on a new Handler, not on the handler field, so
        // onPause does not cancel it.
        new Handler().postDelayed(new Page4ResetRunnable(this), 300L);
        moreButton.setOnClickListener(new Page4RetryClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tab_song, null);
        // context is stored here and later used for settings, broadcasts and display metrics.
        context = getActivity();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (banner != null) {
            banner.pause();
        }
        // Stops the polling that onResume started, so refreshTask does not keep running while
        // paused.
        handler.removeCallbacks(refreshTask);
        unregisterDownloadReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.banner != null) {
            // Restarts banner turning at 5000 ms per page; onPause pauses it.
            this.banner.startTurning(5000L);
        }
        this.handler.postDelayed(this.refreshTask, this.refreshDelay);
        // Rows are rebuilt when a download is running or when "ischecknum" is still 0; the flag is
        // then set to 1, so the second case happens only once. The adapter check skips this when
        // the list was never set up.
        if ((DownloadManager.getInstance().isDownloading() || SongUtil.getIntSettingByKey(this.context, "ischecknum") == 0) && this.adapter != null) {
            SongUtil.saveIntSettingByKey(this.context, 1, "ischecknum");
            refreshFiles();
            adapter.notifyDataSetChanged();
        }
        registerDownloadReceiver();
    }
}
