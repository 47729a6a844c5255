/*
 * Lists finished downloads (states = 0 and progress = 100), newest first, in a
 * SelectableFileAdapter that keeps per-url selection maps. setEditing sets isAllSelected, which
 * refreshSelection reads after reloading the database to mark every row as checked. onResume
 * schedules DownloadCountResetTask to run 100 ms later.
 */
package com.drabedex.android.disciple.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.drabedex.android.disciple.R;
import com.drabedex.android.disciple.adapter.SelectableFileAdapter;
import com.drabedex.android.disciple.database.DatabaseFacade;
import com.drabedex.android.disciple.domain.FileModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载管理里已下载
 */


public class FragmentPageDownloaded extends Fragment {

    View view;
    Context mContext;
    ListView lsView;
    /**
     * downList is replaced by a new list each time initData runs, and the adapter is built over
     * that instance.
     */
    public List<FileModel> downList;
    SelectableFileAdapter adapter;
    boolean isAllSelected = false;

    public void setEditing(boolean b) {
        // The flag is read only by refreshSelection.
        this.isAllSelected = b;
    }

    void findViews() {
        lsView = (ListView) view.findViewById(R.id.list_item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_list, null);
        mContext = getActivity();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        findViews();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        Handler mHandler = new Handler();
        // The reset task runs 100 ms after resume on a Handler bound to the current thread's
        // looper.
        mHandler.postDelayed(new DownloadCountResetTask(this), 100L);
    }

    /**
     * 数据加载
     */
    void initData() {
        downList = new ArrayList<>();
        initList();
    }

    //逻辑事务

    /**
     * 更新列表(重新检索DB)
     */
    public void initList() {
        loadFiles();
        // Each initList call creates a new adapter, which discards its previous selection maps.
        adapter = new SelectableFileAdapter(mContext, downList);
        lsView.setAdapter(adapter);
        lsView.setOnItemClickListener(new DownloadedItemClickListener(this));
    }

    /**
     * 刷新列表，全选时更新选中状态
     */
    public void refreshSelection() {
        loadFiles();
        if (isAllSelected) {
            // For each row, stateByUrl keeps an existing value and gives a missing url false,
            // while checkedByUrl becomes true; with A stored as true and B missing, A stays true,
            // B gets false, and both are checked.
            for (int i = 0; i < adapter.getCount(); i++) {
                FileModel bean = adapter.items.get(i);
                String url = bean.getUrl();
                if (adapter.stateByUrl.containsKey(url)) {
                    if (!adapter.stateByUrl.get(url)) {
                        adapter.stateByUrl.put(url, false);
                    } else {
                        adapter.stateByUrl.put(url, true);
                    }
                } else {
                    adapter.stateByUrl.put(url, false);
                }

                adapter.checkedByUrl.put(url, true);
            }

        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 数据加载
     */
    void loadFiles() {
        downList.clear();
        // Finished files are shown newest first, the reverse of the pending list's order.
        List<FileModel> list = DatabaseFacade.getFiles(getActivity(), " states = 0 and progress = 100 ", " updateTime desc ");
        for (FileModel bean : list) {
            downList.add(bean);
        }
    }

    /**
     * 获取批量操作子对象
     */
    public SelectableFileAdapter getAdapter() {
        return adapter;
    }

}
