/*
 * Lists unfinished downloads, meaning saved records with states 0 and progress below 100, oldest
 * updateTime first. setupList runs from onActivityCreated, creates the files list, fills it
 * through loadFiles and attaches a DownloadAdapter over it. A local broadcast receiver is
 * registered in onResume and removed in onPause. With no header row, item indexes equal list
 * positions, which isItemVisible and getItemHolder rely on.
 */
package com.drabedex.android.songsfifty.fragment;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.drabedex.android.songsfifty.R;
import com.drabedex.android.songsfifty.adapter.DownloadAdapter;
import com.drabedex.android.songsfifty.adapter.DownloadViewHolder;
import com.drabedex.android.songsfifty.database.DatabaseFacade;
import com.drabedex.android.songsfifty.domain.FileModel;

import java.util.ArrayList;
import java.util.List;

public class FragmentPageDownload extends Fragment {
    Context context;
    View rootView;
    ListView listView;
    DownloadAdapter adapter;
    List<FileModel> files;
    private FragmentPageDownloadReceiver downloadReceiver;

    /**
     * The item index is compared directly with the visible range, since this list has no header.
     */
    final boolean isItemVisible(int i) {
        int firstVisibleItem = listView.getFirstVisiblePosition();
        int lastVisibleItem = listView.getLastVisiblePosition();
        return firstVisibleItem <= i && i <= lastVisibleItem;
    }

    /**
     * Child views exist only for visible rows, so i must pass isItemVisible first. Item 7 with
     * first visible 4 is child 3.
     */
    final DownloadViewHolder getItemHolder(int i) {
        return (DownloadViewHolder) listView.getChildAt(i - listView.getFirstVisiblePosition()).getTag();
    }

    /**
     * Each onResume makes a new receiver for the download and alert actions, and only the latest
     * is kept for unregistering.
     */
    private void registerDownloadReceiver() {
        downloadReceiver = new FragmentPageDownloadReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.drabedex.android.songsfifty:action_download_broad_cast");
        filter.addAction("com.drabedex.android.songsfifty:action_alert_show");
        LocalBroadcastManager.getInstance(context).registerReceiver(downloadReceiver, filter);
    }

    /**
     * The null check covers an onPause with no earlier registration.
     */
    private void unregisterDownloadReceiver() {
        if (downloadReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(downloadReceiver);
        }
    }

    void setupList() {
        listView = (ListView) rootView.findViewById(R.id.music_list);
        // files must exist before loadFiles, which clears and refills it; the adapter then holds
        // this same instance.
        files = new ArrayList<>();
        loadFiles();
        adapter = new DownloadAdapter(context, files);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new FragmentPageDownloadItemClickListener(this));
    }

    /**
     * Clears and refills the existing list so the adapter sharing it can show the change. A query
     * returning no rows leaves the list empty.
     */
    void loadFiles() {
        List<FileModel> fileList = DatabaseFacade.queryFileModels(getActivity(), " states = 0 and progress < 100 ", " updateTime asc ");
        files.clear();
        for (FileModel file : fileList) {
            files.add(file);
        }
    }

    public DownloadAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tab_downloaded, null);
        // context is stored here because the receiver methods use it later.
        context = getActivity();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterDownloadReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerDownloadReceiver();
    }
}
