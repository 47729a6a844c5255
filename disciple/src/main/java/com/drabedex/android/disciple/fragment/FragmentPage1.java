/*
 * Fragment that shows a song list with a header row and redraws each visible row's download
 * progress. Whether the list is shown, and whether repeatTask polls, depends on the "main_data"
 * value read through DownloadUtils; otherwise ll_main stays visible. A broadcast receiver is
 * registered in onStart and unregistered in onStop, and both Runnables are posted on timerHandler
 * in onResume and removed in onPause and onStop. onResume also broadcasts the current song list
 * with cmd 1 to the download side.
 */
package com.drabedex.android.disciple.fragment;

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

import com.drabedex.android.disciple.R;
import com.drabedex.android.disciple.adapter.SongListAdapter;
import com.drabedex.android.disciple.adapter.SongViewHolder;
import com.drabedex.android.disciple.common.DownloadUtils;
import com.drabedex.android.disciple.domain.AgeEntity;
import com.drabedex.android.disciple.domain.SongEntity;

import java.util.ArrayList;
import java.util.List;

public class FragmentPage1 extends Fragment {
    View view, header;
    ListView lv;
    boolean loaded;
    int stateXY = 0;
    List<SongEntity> songDatas;
    SongListAdapter adapter;
    Context mContext;
    LinearLayout ll_main;
    TextView tv, tvRetry;
    Page1SongReceiver receiver;
    String TAG = "==FragmentPage1==";
    //轮询
    int longPolling = 3000;
    /**
     * Both timerTask and repeatTask are posted on this handler, so removing them here stops both.
     */
    Handler timerHandler = new Page1Handler(this);

    /**
     * 更新监听
     */
    Runnable timerTask = new Page1PollTask(this);
    /**
     * 重复加载任务
     */
    Runnable repeatTask = new Page1RepostTask(this);

    //外部接口功能

    //刷新列表
    public void refreshList() {
        // Reloads songDatas first; the adapter holds that same list, so the notify that follows
        // redraws the new contents.
        loadSongs();
        adapter.notifyDataSetChanged();
    }

    //重写方法

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_sub, null);
        mContext = getActivity();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lv = (ListView) view.findViewById(R.id.list_item);
        ll_main = (LinearLayout) view.findViewById(R.id.ll_main);
        tv = (TextView) view.findViewById(R.id.tv_give_range);
        tvRetry = (TextView) view.findViewById(R.id.tv_retry);
        ll_main.setVisibility(View.VISIBLE);
        songDatas = new ArrayList<>();
        int dataType = DownloadUtils.loadIntForKey(mContext, "main_data");
        // Only types 2 and 3 build the list; any other value keeps ll_main showing and leaves
        // adapter null.
        if (dataType == 2 || dataType == 3) {
            ll_main.setVisibility(View.GONE);
            setHeader();
            lv.addHeaderView(header);//一定要在setAdapter前添加
            initList();
        }
        //重试点击
        tvRetry.setOnClickListener(new Page1ServiceStartClickListener(this));
    }

    @Override
    public void onResume() {
        // adapter exists only once initList has run, so for other data types no refresh happens.
        if (adapter != null) {
            refreshList();
            adapter.notifyDataSetChanged();
        }
        AgeEntity age_temp = new AgeEntity();
        // The list travels inside an AgeEntity so it can be put as a single "age" extra.
        age_temp.setCat_contents(songDatas);
        //发送广播执行 download service
        Intent intent = new Intent();
        intent.setAction("com.drabedex.android.disciple.down.serviceDownVideo");
        intent.putExtra("cmd", 1);
        intent.putExtra("age", age_temp);
        getActivity().sendBroadcast(intent);
        int dataType = DownloadUtils.loadIntForKey(mContext, "main_data");
        //定时刷新ui
        timerHandler.postDelayed(timerTask, longPolling);
        //开始轮询
        if (dataType == 2 || dataType == 3) {
            // repeatTask is posted only for the same data types that built the list in
            // onActivityCreated.
            timerHandler.postDelayed(repeatTask, longPolling);
        }
        super.onResume();
    }

    @Override
    public void onStart() {
        //receiver注册
        receiver = new Page1SongReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.drabedex.android.disciple.down.downlist");
        getActivity().registerReceiver(receiver, intentFilter);
        super.onStart();
    }

    @Override
    public void onPause() {
        // Removing both tasks keeps them from firing while the fragment is paused; onResume posts
        // them again.
        timerHandler.removeCallbacks(repeatTask);
        timerHandler.removeCallbacks(timerTask);
        super.onPause();
    }

    @Override
    public void onStop() {
        getActivity().unregisterReceiver(receiver);
        // Removed again here as well.
        timerHandler.removeCallbacks(timerTask);
        timerHandler.removeCallbacks(repeatTask);
        super.onStop();
    }
    //逻辑事务

    /**
     * 重新调整进度条
     */
    private void updateProgressView(int step, int position) {
        int visibleFirstPosi = lv.getFirstVisiblePosition();
        int visibleLastPosi = lv.getLastVisiblePosition();
        //列表有header，位置需+1
        if (position + 1 >= visibleFirstPosi && position + 1 <= visibleLastPosi) {
            View myView = lv.getChildAt(position + 1 - visibleFirstPosi);
            // Rows whose tag is not a SongViewHolder are left unchanged.
            if (myView.getTag() instanceof SongViewHolder) {
                SongViewHolder holder = (SongViewHolder) myView.getTag();
                holder.playButton.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.statusText.setVisibility(View.GONE);
                holder.progressBar.setProgress(step);
                // At 100 the bar is hidden and the status text shows the downloaded label.
                if (step == 100) {
                    holder.progressBar.setVisibility(View.GONE);
                    holder.statusText.setVisibility(View.VISIBLE);
                    holder.statusText.setText("已下载");
                }
            }
        }
    }

    /**
     * 更新进度
     */
    void updateProgress(SongEntity songEntity, int step, int position) {
        // songEntity is not used; only the step and position reach the view.
        updateProgressView(step, position);
    }

    void loadSongs() {
    }

    /**
     * fragment入口数据源
     */
    public void initList() {
        loadSongs();
        // With no songs, the header is hidden and ll_main shown, but the adapter is still set
        // below.
        if (songDatas.size() == 0) {
            if (header != null) {
                header.setVisibility(View.GONE);
            }
            ll_main.setVisibility(View.VISIBLE);
        }
        adapter = new SongListAdapter(getActivity(), songDatas);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new Page1ItemClickListener(this));
    }

    void setHeader() {
    }
}
