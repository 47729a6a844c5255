/*
 * Shows downloads that have finished (rows with states = 0 and progress = 100, newest first) in a
 * FileGridAdapter built over the shared dataFiles list. loadFiles refills that list and toggles
 * the empty-state layout. refreshData reloads it and notifies the adapter only when the stored
 * local-song flag is nonzero. onCreateView must inflate the root view before onActivityCreated
 * finds the list and calls initList, because loadFiles reads ll_main from that view.
 */
package com.drabedex.android.disciple.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.drabedex.android.disciple.R;
import com.drabedex.android.disciple.adapter.FileGridAdapter;
import com.drabedex.android.disciple.common.DownloadUtils;
import com.drabedex.android.disciple.database.DatabaseFacade;
import com.drabedex.android.disciple.domain.FileModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地
 */
public class FragmentPage3 extends Fragment {

    View view;
    ListView lsView;
    FileGridAdapter adapter;
    View footview;
    List<FileModel> dataFiles = new ArrayList<>();
    //轮询词数
    int pollingTimes = 100;
    int tNums = 0;
    //轮询
    boolean stateRecourer = true;
    Handler timerHandler = new Page3Handler(this);
    /**
     * 更新监听
     */
    Runnable timerTask = new Page3LoadTask(this);
    //外部接口功能

    /**
     * 初始化本地song页
     */
    public void initList() {
        loadFiles();
        adapter = new FileGridAdapter(getActivity(), dataFiles);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        footview = inflater.inflate(R.layout.layout_footer, null);
        // Adding the footer before setAdapter lets the ListView wrap the adapter so footers can be
        // attached later; removing it right after leaves no footer visible at start.
        lsView.addFooterView(footview);//先添加然后刷新
        lsView.setAdapter(adapter);
        lsView.removeFooterView(footview);//移除
        lsView.setOnItemClickListener(new Page3ItemClickListener(this));
    }

    /**
     * 刷新和空判断逻辑
     */
    public void refreshData() {
        System.out.println("======setNotifyData11=====" + DownloadUtils.loadLocSong(getActivity()));
        // The flag is reset to "0" before reloading, so later calls skip the reload until
        // something stores a nonzero value again.
        if (DownloadUtils.loadLocSong(getActivity()) != 0) {
            DownloadUtils.saveLocSong(getActivity(), "0");
            //重新加载数据源
            loadFiles();

            // The adapter is null until initList has run, so a refresh before onActivityCreated
            // only reloads the list and toggles the empty-state layout.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 本地下载完成的数据
     */
    void loadFiles() {
        dataFiles.clear();
        // The database rows are copied into the existing dataFiles instance rather than a new
        // list, because the adapter was built over that instance.
        List<FileModel> fileListView = DatabaseFacade.getFiles(getActivity(), " states = 0 and progress = 100 ", " updateTime desc ");
        for (FileModel bean : fileListView) {
            dataFiles.add(bean);
        }
        // The empty-state layout ll_main is shown only when no finished file exists; otherwise it
        // is hidden so the list is visible.
        if (dataFiles.size() == 0) {
            ((LinearLayout) view.findViewById(R.id.ll_main)).setVisibility(View.VISIBLE);
        } else {
            ((LinearLayout) view.findViewById(R.id.ll_main)).setVisibility(View.GONE);
        }
    }

    public FileGridAdapter getAdapter() {
        return adapter;
    }

    //重写方法

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_list, null);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lsView = (ListView) view.findViewById(R.id.list_item);
        initList();
    }

    @Override
    public void onStop() {
        // Pending timerTask runs are cancelled when the fragment stops, so the task does not keep
        // firing while the page is off screen.
        timerHandler.removeCallbacks(timerTask);
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


}
