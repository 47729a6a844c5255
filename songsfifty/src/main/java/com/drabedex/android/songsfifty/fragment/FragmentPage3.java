/*
 * Lists finished downloads, meaning saved records with states 0 and progress 100, newest first,
 * and shows a background view when there are none. onCreateView inflates rootView, then
 * onActivityCreated finds the list and calls setupList, which fills the shared files list through
 * loadFiles and attaches the adapter. refreshIfChanged reloads that same list only when a stored
 * flag is nonzero, and onStop drops any pending refreshTask on handler.
 */
package com.drabedex.android.songsfifty.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.drabedex.android.songsfifty.R;
import com.drabedex.android.songsfifty.adapter.FileListAdapter;
import com.drabedex.android.songsfifty.common.SongUtil;
import com.drabedex.android.songsfifty.database.DatabaseFacade;
import com.drabedex.android.songsfifty.domain.FileModel;

import java.util.ArrayList;
import java.util.List;

public class FragmentPage3 extends Fragment {
    View rootView;
    ListView listView;
    FileListAdapter adapter;
    List<FileModel> files = new ArrayList<>();
    View footerView;
    int maxProgress = 100;
    int offset = 0;
    boolean autoRefresh = true;
    Handler handler = new Page3Handler(this);
    Runnable refreshTask = new Page3LoadTask(this);

    /**
     * The footer is added before setAdapter and removed right after. On older ListView versions
     * footers can only be added before an adapter is set, and doing it this way wraps the adapter
     * so a footer can still be added later.
     */
    public void setupList() {
        loadFiles();
        adapter = new FileListAdapter(getActivity(), files);
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.list_footer, null);
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        listView.removeFooterView(footerView);
        listView.setOnItemClickListener(new Page3ItemClickListener(this));
    }

    /**
     * Reloads only when the stored setting is nonzero. It resets the setting to "0" first, so a
     * second call makes no second query. The adapter check covers calls made before setupList has
     * run.
     */
    public void refreshIfChanged() {
        System.out.println("======setNotifyData11=====" + SongUtil.getLocSongSetting(getActivity()));
        if (SongUtil.getLocSongSetting(getActivity()) != 0) {
            SongUtil.saveLocSongSetting(getActivity(), "0");
            loadFiles();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Clears and refills the list the adapter already holds, so a later notifyDataSetChanged shows
     * the new rows without a new adapter. Rows are ordered by updateTime, newest first.
     */
    void loadFiles() {
        files.clear();
        for (FileModel file : DatabaseFacade.queryFileModels(getActivity(), " states = 0 and progress = 100 ", " updateTime desc ")) {
            files.add(file);
        }
        if (files.size() == 0) {
            rootView.findViewById(R.id.album_background).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.album_background).setVisibility(View.GONE);
        }
    }

    public FileListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // rootView exists here because onCreateView always runs before onActivityCreated.
        listView = (ListView) rootView.findViewById(R.id.music_list);
        setupList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tab_downloaded, null);
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        // Removes any refreshTask still queued on handler so it cannot run once the fragment has
        // stopped.
        this.handler.removeCallbacks(this.refreshTask);
        super.onStop();
    }
}
