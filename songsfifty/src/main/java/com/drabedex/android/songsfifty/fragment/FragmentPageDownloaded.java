/*
 * Shows downloaded files in a list: rows come from the database where states is 0 and progress is
 * 100, newest updateTime first, and fill the files list that the adapter and the click listener
 * both read. onCreateView inflates the layout, onActivityCreated finds the list view and then
 * builds the adapter, and onResume schedules a refresh task 100 ms later. initViews must run
 * before initData, because setupAdapter sets the adapter on listView.
 */
package com.drabedex.android.songsfifty.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.drabedex.android.songsfifty.R;
import com.drabedex.android.songsfifty.adapter.CheckableFileAdapter;
import com.drabedex.android.songsfifty.database.DatabaseFacade;
import com.drabedex.android.songsfifty.domain.FileModel;

import java.util.ArrayList;
import java.util.List;

public class FragmentPageDownloaded extends Fragment {

    View rootView;
    ListView listView;
    Context context;

    CheckableFileAdapter adapter;

    /**
     * loadFiles clears and refills this list in place rather than assigning a new one, so holders
     * of this reference see each reload.
     */
    public List<FileModel> files;
    /**
     * Set from outside through setEditMode; refreshChecked is the only shown reader.
     */
    boolean editMode = false;

    void initViews() {
        listView = (ListView) rootView.findViewById(R.id.list);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    void initData() {
        files = new ArrayList<FileModel>();
        setupAdapter();
    }

    public void setupAdapter() {
        loadFiles();
        adapter = new CheckableFileAdapter(context, files);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new DownloadedItemClickListener(this));
    }


    /**
     * In edit mode every row's URL gets a checked entry and is marked to show. The inner branches
     * write back the value already stored, so only missing keys change, and they become false.
     * Example: a stored true stays true, and an unseen URL becomes false.
     */
    public void refreshChecked() {
        loadFiles();
        if (editMode) {
            for (int i = 0; i < adapter.getCount(); i++) {
                String url = adapter.files.get(i).getUrl();
                if (adapter.checkedByUrl.containsKey(url)) {
                    if (!adapter.checkedByUrl.get(url)) {
                        adapter.checkedByUrl.put(url, false);
                    } else {
                        adapter.checkedByUrl.put(url, true);
                    }
                } else {
                    adapter.checkedByUrl.put(url, false);
                }
                adapter.showStateByUrl.put(url, true);
            }

        }
        adapter.notifyDataSetChanged();
    }

    void loadFiles() {
        files.clear();
        List<FileModel> downloadedFiles = DatabaseFacade.queryFileModels(getActivity(), " states = 0 and progress = 100 ", " updateTime desc ");
        for (FileModel fileModel : downloadedFiles) {
            files.add(fileModel);
        }
    }




    public CheckableFileAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        initViews();
        initData();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_downloaded, null);
        this.context = getActivity();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The refresh runs through a Handler 100 ms after resume rather than directly inside
        // onResume.
        new Handler().postDelayed(new DownloadedRefreshTask(this), 100);
    }


}
