/*
 * Lists downloads that are not finished (states = 0 and progress < 100), oldest first, in a
 * DownloadFileAdapter over downList. While resumed, a local broadcast receiver listens for the
 * download and alert actions, and onPause removes it. isItemVisible and getItemView map data
 * positions to on-screen rows with no header offset, so that row views can be updated in place.
 */
package com.drabedex.android.disciple.fragment;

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

import com.drabedex.android.disciple.R;
import com.drabedex.android.disciple.adapter.DownloadFileAdapter;
import com.drabedex.android.disciple.adapter.DownloadFileHolder;
import com.drabedex.android.disciple.database.DatabaseFacade;
import com.drabedex.android.disciple.domain.FileModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载管理中待下载
 */

public class FragmentPageDownload extends Fragment {

    View view;
    Context mContext;
    ListView lsView;
    List<FileModel> downList;
    DownloadFileAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_list, null);
        mContext = getActivity();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initList();
    }

    /**
     * 判断位置是否可见
     */
    final boolean isItemVisible(int pos) {
        // Both ends are inclusive, so with first visible 3 and last visible 8, positions 3 to 8
        // count as visible.
        int visibleFirstPosi = lsView.getFirstVisiblePosition();
        int visibleLastPosi = lsView.getLastVisiblePosition();
        return pos >= visibleFirstPosi && pos <= visibleLastPosi;
    }

    /**
     * 获取对应位置的holder
     */
    final DownloadFileHolder getItemView(int position) {
        //position계수가 시작하는 위치는 0이고getFirstVisiblePosition()부터 표시되기 시작하는 항목
        //처음에 각각보이는 개체가 첫번째 위치이고，
        //이렇게
        // 하면 현재 위치가 상대적으로 보이는 항목index。
        int myPosition = position - lsView.getFirstVisiblePosition();
        // Position 5 with first visible 3 gives child 2. The row must be on screen, and its tag is
        // cast to DownloadFileHolder.
        View view = lsView.getChildAt(myPosition);
        return (DownloadFileHolder) view.getTag();
    }

    //内存广播实现
    private PageDownloadReceiver receiver;

    /**
     * 下载广播注册
     */
    private void registerDownloadReceiver() {
        // A fresh receiver is registered on each resume, paired with the unregister call in
        // onPause.
        receiver = new PageDownloadReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.drabedex.android.disciple:action_download_broad_cast");
        filter.addAction("com.drabedex.android.disciple:action_alert_show");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, filter);

    }

    /**
     * 下载广播移除
     */
    private void unregisterDownloadReceiver() {
        // Skips unregistering when onPause runs before any registration.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
        }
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

    /**
     * 下载进度页UI
     */
    void initList() {
        // The list is looked up here, so initList depends on onCreateView having inflated view
        // first.
        lsView = (ListView) view.findViewById(R.id.list_item);
        downList = new ArrayList<>();
        loadFiles();
        adapter = new DownloadFileAdapter(mContext, downList);
        lsView.setAdapter(adapter);
        lsView.setOnItemClickListener(new SelectItemClickListener(this));
    }

    //逻辑事务

    /**
     * 更新列表(重新检索DB)
     */
    void loadFiles() {
        // The query runs before the clear, and the rows are copied into the same downList instance
        // that initList gave to the adapter.
        List<FileModel> list = DatabaseFacade.getFiles(getActivity(), " states = 0 and progress < 100 ", " updateTime asc ");
        downList.clear();
        for (FileModel bean : list) {
            downList.add(bean);
        }
    }

    /**
     * 获取适配器
     */
    public DownloadFileAdapter getAdapter() {
        // Returns null until initList has run in onActivityCreated.
        return adapter;
    }

}
