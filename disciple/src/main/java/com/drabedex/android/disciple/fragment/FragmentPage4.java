/*
 * Lists songs still waiting to be downloaded, above an optional header that holds a banner and two
 * category tiles. loadSongs reads songs with states = 3, filters them through
 * DownloadUtils.getPendingSongs, and buildFileModels turns each one into a FileModel, in the same
 * order, for the FileListAdapter2. While resumed, the fragment polls timerTask on timerHandler
 * every longPolling milliseconds and listens for local download broadcasts; onPause stops both.
 * The header and list are set up only when the stored "main_data" value is 2 or 3, and the header
 * is added to the list before setAdapter.
 */
package com.drabedex.android.disciple.fragment;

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

import com.drabedex.android.disciple.R;
import com.drabedex.android.disciple.adapter.FileListAdapter2;
import com.drabedex.android.disciple.adapter.FileViewHolder2;
import com.drabedex.android.disciple.banner.ConvenientBanner;
import com.drabedex.android.disciple.common.DownloadUtils;
import com.drabedex.android.disciple.database.DatabaseFacade;
import com.drabedex.android.disciple.domain.AgeEntity;
import com.drabedex.android.disciple.domain.FileModel;
import com.drabedex.android.disciple.domain.SongEntity;
import com.drabedex.android.disciple.down.DownloadService;
import com.drabedex.android.disciple.download.DownloadManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FragmentPage4 extends Fragment {
    /**
     * header stays null unless initHeader ran, which happens only for data types 2 and 3.
     */
    View view, header;
    ListView lv;
    LinearLayout ll_main;
    TextView startHint, moreButton;
    boolean loaded;
    /**
     * dataFiles is rebuilt from songDatas one model per song in order, so index i of each list
     * refers to the same song.
     */
    List<SongEntity> songDatas;
    List<FileModel> dataFiles;
    List<String> songImageLists;
    ConvenientBanner convenientBanner;
    FileListAdapter2 adapter;
    Context mContext;

    //轮询时间1s
    int longPolling = 1000;
    /**
     * 更新监听
     */
    Runnable timerTask = new Page4PollTask(this);
    /**
     * 重复缓存任务
     */
    Runnable repeatTask = new Page4NotifyTask(this);

    Handler timerHandler = new Page4Handler(this);

    //逻辑事务

    /**
     * 查找歌曲在列表中的位置
     */
    final int indexOfSong(List<SongEntity> songEntities, SongEntity songEntity) {
        // Scans the whole list and keeps the last match, so for conids [5, 7, 5] a search for 5
        // returns 2; when nothing matches it returns 0, the same value as a match at the first
        // row.
        int position = 0;
        for (int i = 0, count = songEntities.size(); i < count; i++) {
            if (songEntities.get(i).getConid() == songEntity.getConid()) {
                position = i;
            }
        }
        return position;
    }

    /**
     * 下载序列
     */
    final void queueDownload(int stepType, String msg, FileModel bean) {
        // stepType is used as the list position; the row must be on screen, because getItemView
        // reads the child view that is currently laid out.
        FileViewHolder2 viewHolder = getItemView(stepType);
        viewHolder.actionIcon.setVisibility(View.GONE);
        viewHolder.progressView.setVisibility(View.GONE);
        viewHolder.stateView.setVisibility(View.VISIBLE);
        viewHolder.stateView.setText("等待");
        //重新设置进度
        adapter.items.get(stepType).setProgress(-1);
        DownloadService.requestDownload(getActivity(), stepType, msg, bean);
    }

    /**
     * 判断位置是否可见
     */
    boolean isItemVisible(int pos) {
        // The header takes list position 0, so data item pos sits at list position pos + 1; with
        // first visible 0 and last visible 5, items 0 to 4 count as visible.
        int visibleFirstPosi = lv.getFirstVisiblePosition();
        int visibleLastPosi = lv.getLastVisiblePosition();
        //列表有header，位置需+1
        return pos + 1 >= visibleFirstPosi && pos + 1 <= visibleLastPosi;
    }
    //逻辑事务

    /**
     * 显示下载状态
     */
    final FileViewHolder2 getItemView(int position) {
        //position계수가 시작하는 위치는 0이고getFirstVisiblePosition()부터 표시되기 시작하는 항목
        //처음에 각각 연속으로 보이는 개체가 첫번째 위치이고，
        //이렇게 하면 현재 위치가 상대적으로 보이는 항목index。
        int myPosition = position + 1 - lv.getFirstVisiblePosition();
        //리턴모든 리스트 start부터+1이 index의view을 얻기해당되는 항목（해당되는 것 모두 보이는 항목 아니면서）
        View view = lv.getChildAt(myPosition);
        // Converts the data position into a child index among the laid-out rows, for example
        // position 3 with first visible 2 gives child 2; the row's tag is cast to FileViewHolder2.
        return (FileViewHolder2) view.getTag();
    }

    //内存广播实现
    private Page4DownloadReceiver receiver;

    /**
     * 注册下载和蜂窝监听广播
     */
    private void registerDownloadReceiver() {
        // A new receiver is created on every onResume and removed again in onPause, so only one
        // registration is active while the page is resumed.
        receiver = new Page4DownloadReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.drabedex.android.disciple:action_download_broad_cast");
        filter.addAction("com.drabedex.android.disciple:action_alert_show");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, filter);

    }

    /**
     * 取消注册下载和蜂窝监听广播
     */
    private void unregisterDownloadReceiver() {
        // This guard covers an onPause that runs before any registration has happened.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
        }
    }

    /**
     * 封装下载模型
     */
    List<FileModel> buildFileModels(List<SongEntity> songEntities) {
        List<FileModel> fileModels = new ArrayList<>();
        FileModel fileModel;
        for (SongEntity songEntity : songEntities) {
            fileModel = new FileModel();
            // Both the file id and the content id come from the song's conid.
            fileModel.setFileid(songEntity.getConid());
            fileModel.setCatid(songEntity.getCatid());
            fileModel.setCatName(songEntity.getCatName());
            fileModel.setConid(songEntity.getConid());
            fileModel.setImg(songEntity.getPic_s());
            fileModel.setIsPaused(0);
            fileModel.setName(songEntity.getTitle());

            //单引号转义，防止拼接出错
            List<FileModel> fileModelList = DatabaseFacade.getFilesWhere(
                    getActivity(), " states = 0 and url = '"
                            + String.valueOf(songEntity.getPlayurl()).replace("'", "''") + "' ");

            // The first stored row with the same url gives the starting progress, for example 40
            // from an earlier partial download. The url is quoted with each ' doubled, so O'Neil
            // becomes O''Neil, and a null playurl is matched as the text "null".
            if (fileModelList != null && fileModelList.size() > 0) {
                fileModel.setProgress(fileModelList.get(0).getProgress());
            } else {
                //默认进度
                fileModel.setProgress(0);
            }
            // updateTime holds the current epoch milliseconds as a string.
            fileModel.setUpdateTime(new Date().getTime() + "");
            fileModel.setUrl(songEntity.getPlayurl());
            fileModel.setDownloadPerSize("");
            //下载
            fileModel.setStatus(FileModel.STATUS_WAITING);
            fileModels.add(fileModel);
        }
        return fileModels;
    }

    /**
     * 加载下载数据
     */
    void loadSongs() {
        //从本地数据库取对应状态的数据
        List<SongEntity> list = DatabaseFacade.getSongs(getActivity(), "states = 3");
        // When the query returns no rows, songDatas and dataFiles keep their previous contents
        // instead of being cleared.
        if (list != null && list.size() > 0) {
            songDatas.clear();
            dataFiles.clear();
            //过滤掉已下载数据
            songDatas.addAll(DownloadUtils.getPendingSongs(getActivity(), list));
            if (songDatas != null && songDatas.size() > 0) {
                //符合条件加入到下载列表中
                dataFiles.addAll(buildFileModels(songDatas));
            }
        }
    }

    /**
     * 刷新下载列表模型
     */
    void refreshFileModels() {
        // Rebuilding from songDatas picks up fresh progress values from the database; with no
        // songs, dataFiles is left as it is.
        if (songDatas != null && songDatas.size() > 0) {
            dataFiles.clear();
            dataFiles.addAll(buildFileModels(songDatas));
        }
    }

    /**
     * 初始化列表
     */
    public void initList() {
        // initList is called only after the header has been added, so the empty case hides that
        // header instead of removing it.
        loadSongs();
        //无下载数据显示
        if (songDatas.size() == 0) {
            if (header != null) {
                header.setVisibility(View.GONE);
            }
            ll_main.setVisibility(View.VISIBLE);
            // When nothing is pending, the stored song table is cleared as well.
            DatabaseFacade.clearSongs(getActivity());
        }
        adapter = new FileListAdapter2(getActivity(), dataFiles);
        lv.setAdapter(adapter);
        // The item callback is attached to the adapter, not to the ListView.
        adapter.setListener(new Page4ItemClickCallback(this));
    }

    //重写方法

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_sub, null);
        // mContext is captured here and used later for receiver registration and DownloadUtils
        // preferences.
        mContext = getActivity();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lv = (ListView) view.findViewById(R.id.list_item);
        ll_main = (LinearLayout) view.findViewById(R.id.ll_main);
        startHint = (TextView) view.findViewById(R.id.tv_give_range);
        moreButton = (TextView) view.findViewById(R.id.tv_retry);
        // The empty-state layout is shown by default and hidden only for data types 2 and 3, which
        // are the only cases that build the header and list.
        ll_main.setVisibility(View.VISIBLE);
        songDatas = new ArrayList<>();
        dataFiles = new ArrayList<>();
        songImageLists = new ArrayList<>();
        int dataType = DownloadUtils.loadIntForKey(mContext, "main_data");
        if (dataType == 2 || dataType == 3) {
            ll_main.setVisibility(View.GONE);
            initHeader();
            lv.addHeaderView(header);//一定要在setAdapter前添加
            initList();
        }
        // Page4CacheTask runs 300 ms later through a Handler bound to the current thread's looper.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Page4CacheTask(this), 300L);
        //重试点击
        moreButton.setOnClickListener(new Page4ServiceStartClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (convenientBanner != null) {
            //开始滚动
            convenientBanner.startTurning(5000L);
        }
        //开始轮询
        timerHandler.postDelayed(timerTask, longPolling);
        //需要时刷新列表
        if ((DownloadManager.getInstance().needsRefresh()
                || DownloadUtils.loadIntForKey(mContext, "ischecknum") == 0)
                && adapter != null) {
            // Storing 1 means that the ischecknum == 0 branch forces a refresh only on the first
            // resume; after that, only DownloadManager.needsRefresh triggers it.
            DownloadUtils.saveIntForKey(mContext, 1, "ischecknum");
            refreshFileModels();
            adapter.notifyDataSetChanged();
        }
        // The receiver is registered on every resume and paired with the unregister call in
        // onPause.
        registerDownloadReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (convenientBanner != null) {
            //停止滚动
            convenientBanner.pause();
        }
        // Removing timerTask stops the polling loop that onResume started.
        timerHandler.removeCallbacks(timerTask);
        unregisterDownloadReceiver();
    }
    //逻辑事务

    /**
     * 按分类id查询分类
     */
    private List<AgeEntity> getAgesByCatid(String catid) {
        // The category id comes from a text field; " 12 " parses to 12, while non-numeric text,
        // including "null" from a null value, returns an empty list. Only the parsed long is
        // placed into the query.
        long id;
        try {
            id = Long.parseLong(String.valueOf(catid).trim());
        } catch (NumberFormatException e) {
            return new ArrayList<>();
        }
        return DatabaseFacade.getAges(getActivity(), " states = 0 and catid = " + id);
    }

    /**
     * 设置对应的广告栏UI
     */
    void initHeader() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        header = inflater.inflate(R.layout.layout_page4_top, null);

        convenientBanner = (ConvenientBanner) header.findViewById(R.id.convenientBanner);
        final int width = mContext.getResources().getDisplayMetrics().widthPixels;
        //按宽高比计算高度
        convenientBanner.setMinimumHeight((int) (width * 268.0f / 720.0f + 1));
        convenientBanner.setCanLoop(true);
        //HeaderAdvertisment
        //获取广告栏数据
        List<SongEntity> songEntities = DatabaseFacade.getSongs(getActivity(), " states = 2 and catid = 758 ");
        // Banner images come from rows with states = 2 and catid = 758, in query order, and the
        // same list is passed to the click listener so that a page index maps back to its song.
        int hulen = songEntities.size();
        songImageLists.clear();
        for (int i = 0; i < hulen; i++) {
            songImageLists.add(songEntities.get(i).getPic_s());
        }

        convenientBanner.setPages(new Page4BannerFactory(this), songImageLists)
                .setPageIndicator(new int[]{R.drawable.bg4_banner_conicon_normal, R.drawable.bg4_banner_conicon_selected})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(new Page4BannerClickListener(this, songEntities));
        //HeaderLayoutListTwo广告
        List<SongEntity> catEntities = DatabaseFacade.getSongs(getActivity(), " states = 2 and catid = 759 ");
        // At least two rows with catid 759 are needed, and their playurl values hold category ids;
        // the tiles are filled only if both ids resolve to stored categories.
        if (catEntities.size() > 1) {
            List<AgeEntity> ageData1 = getAgesByCatid(catEntities.get(0).getPlayurl());
            List<AgeEntity> ageData2 = getAgesByCatid(catEntities.get(1).getPlayurl());
            if (ageData1.size() > 0 && ageData2.size() > 0) {
                AgeEntity age1 = ageData1.get(0);
                AgeEntity age2 = ageData2.get(0);
                String url1 = age1.getCatpic();
                String url2 = age2.getCatpic();
                //加载图1
                ImageView catImageView1 = (ImageView) header.findViewById(R.id.item_image_left);
                if (url1.length() == 0) {
                    catImageView1.setImageResource(R.drawable.bg4_top_category_default);
                } else {
                    Picasso.with(mContext)
                            .load(url1)
                            .placeholder(R.drawable.bg4_top_category_default)
                            .error(R.drawable.bg4_top_category_default)
                            .into(catImageView1);
                }
                // Each tile is half of a 270:480 height for the screen width, so a width of 1080
                // gives 303 pixels; both images share these layout params.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, (int) (270.0f * width / 480.0f / 2.0f));
                catImageView1.setLayoutParams(params);
                //加载图2
                ImageView catImageView2 = (ImageView) header.findViewById(R.id.item_image_right);
                catImageView2.setLayoutParams(params);
                if (url2.length() == 0) {
                    catImageView2.setImageResource(R.drawable.bg4_top_category_default);
                } else {
                    Picasso.with(mContext)
                            .load(url2)
                            .placeholder(R.drawable.bg4_top_category_default)
                            .error(R.drawable.bg4_top_category_default)
                            .into(catImageView2);
                }
                String title1 = age1.getCatname();
                String title2 = age2.getCatname();
                final int catId1 = age1.getCatid();
                final int catId2 = age2.getCatid();
                TextView catTitle1 = (TextView) header.findViewById(R.id.item_text_title_left);
                catTitle1.setText(title1);
                TextView catTitle2 = (TextView) header.findViewById(R.id.item_text_title_right);
                catTitle2.setText(title2);
                TextView catDesc1 = (TextView) header.findViewById(R.id.item_text_desc_left);
                catDesc1.setText(age1.getIntroduction());
                TextView catDesc2 = (TextView) header.findViewById(R.id.item_text_desc_right);
                catDesc2.setText(age2.getIntroduction());
                //加载点击
                catImageView1.setOnClickListener(new Page4CategoryClickListener(this, title1, url1, catId1));
                catImageView2.setOnClickListener(new Page4CategoryClickListener(this, title2, url2, catId2));
            }
        }
    }
}
