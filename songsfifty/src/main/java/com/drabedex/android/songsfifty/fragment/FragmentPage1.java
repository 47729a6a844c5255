/*
 * Shows a song list in a fragment and keeps its rows in step with download progress. onCreateView
 * must run before onActivityCreated, because it sets rootView and context, which the later method
 * reads. A saved "main_data" state of 2 or 3 decides whether the list gets a header and an
 * adapter. While started, the fragment listens for the download-list broadcast. While resumed, it
 * sends the current songs out in a broadcast and posts two delayed runnables on its handler, which
 * onPause and onStop remove again.
 */
package com.drabedex.android.songsfifty.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drabedex.android.songsfifty.R;
import com.drabedex.android.songsfifty.adapter.SongAdapter;
import com.drabedex.android.songsfifty.adapter.SongViewHolder;
import com.drabedex.android.songsfifty.common.SongUtil;
import com.drabedex.android.songsfifty.domain.AgeEntity;
import com.drabedex.android.songsfifty.domain.SongEntity;

import java.util.ArrayList;
import java.util.List;

public class FragmentPage1 extends Fragment {
    Context context;
    View rootView;
    ListView listView;
    SongAdapter adapter;
    List<SongEntity> songs;
    boolean hasData;
    TextView titleView;
    LinearLayout emptyLayout;
    TextView moreButton;
    View headerView;
    Page1SongReceiver downloadReceiver;
    String logTag = "==FragmentPage1==";
    /**
     * Counter shared with the helper classes built with this fragment; it is never changed here.
     */
    int pendingCount = 0;
    Handler handler = new Page1Handler(this);
    Runnable refreshTask = new Page1PollRunnable(this);
    Runnable secondaryTask = new Page1TickRunnable(this);
    /**
     * Delay of 3000 ms used for both postDelayed calls in onResume.
     */
    int delayMillis = 3000;

    public void refreshList() {
        clearState();
        adapter.notifyDataSetChanged();
    }

    /**
     * Redraws only a row that is on screen; rows that are off screen pick up their state when the
     * adapter binds them again.
     */
    private void updateItemProgress(int progress, int position) {
        int firstPos = listView.getFirstVisiblePosition();
        int lastPos = listView.getLastVisiblePosition();
        // the list has a header view, so item positions are shifted by one
        int targetPos = position + 1;
        // Example: position 4 gives targetPos 5; with visible rows 3 to 7 the child index is 5 - 3
        // = 2, while a targetPos of 9 returns early.
        if (targetPos < firstPos || targetPos > lastPos) return;

        View visibleView = listView.getChildAt(targetPos - firstPos);
        // Only rows whose tag is a SongViewHolder are touched, so the header row, whose tag may
        // differ, is left alone.
        if (visibleView.getTag() instanceof SongViewHolder) {
            SongViewHolder viewHolder = (SongViewHolder) visibleView.getTag();
            viewHolder.downloadIcon.setVisibility(View.GONE);
            viewHolder.progressView.setVisibility(View.VISIBLE);
            viewHolder.statusText.setVisibility(View.GONE);
            viewHolder.progressView.setProgress(progress);

            // At 100 the progress bar is hidden again and the fixed status text replaces it, which
            // marks the row as done.
            if (progress == 100) {
                viewHolder.progressView.setVisibility(View.GONE);
                viewHolder.statusText.setVisibility(View.VISIBLE);
                viewHolder.statusText.setText("已下载");
            }
        }
    }

    void onDownloadProgress(SongEntity song, int progress, int position) {
        updateItemProgress(progress, position);
    }

    void clearState() {
    }

    /**
     * The adapter is created even for an empty list; only the header and the empty layout change
     * visibility.
     */
    public void setupAdapter() {
        clearState();
        if (songs.size() == 0) {
            if (headerView != null) {
                headerView.setVisibility(View.GONE);
            }
            emptyLayout.setVisibility(View.VISIBLE);
        }
        adapter = new SongAdapter(getActivity(), songs);
        // This runs after addHeaderView in onActivityCreated, because ListView on older platforms
        // rejects headers added after setAdapter.
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new Page1ItemClickListener(this));
    }

    void onDataReady() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView = (ListView) rootView.findViewById(R.id.music_list);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.album_background);
        titleView = (TextView) rootView.findViewById(R.id.title);
        moreButton = (TextView) rootView.findViewById(R.id.btn_more);
        // The empty layout stays visible unless the saved state is 2 or 3; in that case no adapter
        // is set and adapter stays null.
        emptyLayout.setVisibility(View.VISIBLE);
        songs = new ArrayList<>();
        int savedDataState = SongUtil.getIntSettingByKey(context, "main_data");
        if (savedDataState == 2 || savedDataState == 3) {
            emptyLayout.setVisibility(View.GONE);
            onDataReady();
            // The header must be added here, because updateItemProgress shifts every position by
            // one for it.
            listView.addHeaderView(headerView);
            setupAdapter();
        }
        moreButton.setOnClickListener(new Page1RetryClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tab_song, null);
        context = getActivity();
        return rootView;
    }

    @Override
    public void onPause() {
        handler.removeCallbacks(secondaryTask);
        handler.removeCallbacks(refreshTask);
        super.onPause();
    }

    @Override
    public void onResume() {
        // adapter is null until setupAdapter has run, so the refresh only happens when the saved
        // state allowed a list.
        if (adapter != null) {
            refreshList();
            adapter.notifyDataSetChanged();
        }
        AgeEntity age = new AgeEntity();
        age.setCat_contents(songs);
        Intent intent = new Intent();
        // Command 1 goes out with the current songs wrapped in an AgeEntity, even when the list is
        // empty.
        intent.setAction("com.drabedex.android.songsfifty.down.serviceDownVideo");
        intent.putExtra("cmd", 1);
        intent.putExtra("age", age);
        getActivity().sendBroadcast(intent);
        int savedDataState = SongUtil.getIntSettingByKey(context, "main_data");
        // refreshTask is always scheduled, but secondaryTask is scheduled only for the same saved
        // states that built the list.
        handler.postDelayed(this.refreshTask, this.delayMillis);
        if (savedDataState == 2 || savedDataState == 3) {
            handler.postDelayed(this.secondaryTask, this.delayMillis);
        }
        super.onResume();
    }

    @Override
    public void onStart() {
        // A new receiver is created on every start, so the unregister in onStop always matches the
        // instance that was registered last.
        downloadReceiver = new Page1SongReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.drabedex.android.songsfifty.down.downlist");
        getActivity().registerReceiver(downloadReceiver, intentFilter);
        super.onStart();
    }

    @Override
    public void onStop() {
        // Pending runnables are also removed here, matching onPause, so nothing stays queued on
        // the handler after stop.
        getActivity().unregisterReceiver(downloadReceiver);
        handler.removeCallbacks(refreshTask);
        handler.removeCallbacks(secondaryTask);
        super.onStop();
    }
}
