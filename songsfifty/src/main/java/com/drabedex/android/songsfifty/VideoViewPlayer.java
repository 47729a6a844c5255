/*
 * Plays the items of a playlist passed in the starting intent in a full-screen VideoView, with
 * overlay controls, a playlist panel and a popup menu. Their listeners are separate classes that
 * are given this activity. Network items stream through the application's ProxyCacheServer, which
 * reports cached percentages to onCacheAvailable, while local files play by URI. When an item
 * ends, handlePlaybackEnd may insert a randomly picked ad clip before the next item and applies
 * the play-limit mode. updateProgress appends positions to positionHistory so a restart of the
 * same item can seek back, and MSG_HIDE_CONTROLS on handler drives auto-hiding of the overlay.
 */
package com.drabedex.android.songsfifty;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.drabedex.android.songsfifty.adapter.SelectionAdapter;
import com.drabedex.android.songsfifty.common.BannerAdManager;
import com.drabedex.android.songsfifty.common.SongPicker;
import com.drabedex.android.songsfifty.common.SongUtil;
import com.drabedex.android.songsfifty.database.DatabaseFacade;
import com.drabedex.android.songsfifty.domain.FileModel;
import com.drabedex.android.songsfifty.domain.PlayListEntity;
import com.drabedex.android.songsfifty.domain.SongEntity;
import com.drabedex.android.songsfifty.down.DownloadService;
import com.drabedex.android.songsfifty.internal.util.LogUtil;
import com.drabedex.android.songsfifty.internal.util.TimeUtils;
import com.drabedex.android.songsfifty.net.NetworkUtils;
import com.drabedex.android.songsfifty.videocache.CacheAvailableListener;
import com.drabedex.android.songsfifty.videocache.ProxyCacheServer;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class VideoViewPlayer extends BaseActivity implements CacheAvailableListener {
	
	  VideoView videoView;//视频 控件
	  View topBar;//头部 视图
	  View playlistPanel;//播放列表
	  View controlBar;//控制条
	  ImageView backButton;//返回按钮
	  ImageView playModeButton;//播放模式按钮
	  TextView titleText;//标题
	  SeekBar progressSeekBar;//进度条
	  ListView playlistView;//播放列表
	  ImageView lockButton;//锁定按钮
	  TextView totalTimeText;//总时间
	  TextView currentTimeText;//当前时间
	  /**
	   * Index into fileList of the item being played; advanceIndex and downloadNext wrap it past
	   * the end back to 0.
	   */
	  int currentIndex;//当前索引
	  ImageButton playPauseButton;//播放暂停按钮
	  ImageButton playlistButton;//播放列表按钮
	  ImageButton favoriteButton;//喜爱按钮
	  ProgressBar loadingProgress;//进度条
	  TextView loadingLabel;//加载文本
	  TextView percentText;//百分比文本

	  ImageView guideImage;//引导图片
	  LinearLayout leftPanel;//左边视图
	  LinearLayout rightPanel;//右边视图
	  View loadingLayout;//广告视图
	  TextView adCountdownText;//广告倒计时显示
	  Button adActionButton;//广告点击按钮
	  ImageButton adCloseButton;//广告关闭按钮

	  SongEntity currentSong;//当前歌曲
	  
	  // Popup menu
	  PopupWindow popupWindow;
	  View popupView;
	  RelativeLayout popupItem1 ;
	  RelativeLayout popupItem2 ;
	  RelativeLayout popupItem3 ;
	  RelativeLayout popupItem4 ;
	  RelativeLayout popupItem5 ;

	  /**
	   * Selects what handlePlaybackEnd does after an item: 1 resets the start position to 0, 2, 3
	   * and 4 finish the activity after 3, 5 and 10 finished items, and any other value resets
	   * playCount.
	   */
	  int playLimitMode = 0;
	  /**
	   * Start position in milliseconds, stored by onPause for onResume and overwritten by
	   * playItem(0) from positionHistory.
	   */
	  int savedPosition = 0;
	  /**
	   * Count of items finished while playLimitMode is 2, 3 or 4.
	   */
	  int playCount = 0;
	  boolean isFavorite = false;

	  private final int minRetryCount = 3;
	  private final int maxRetryCount = 4;

	  List<FileModel> fileList;
	  PlayListEntity playList;
	  SelectionAdapter listAdapter;

	  private GestureDetector gestureDetector;
	  /**
	   * Delay in milliseconds that scheduleHideControls waits before MSG_HIDE_CONTROLS is
	   * delivered.
	   */
	  private int hideControlDelay = 3000; // 3 seconds

	  boolean controlsHidden = false;
	  boolean controlsVisible = true;
	  boolean playlistVisible = false;
	  boolean controlsUnlocked = true;
	  boolean resumeOnReturn = true;

	  int lastLoadingProgress = -1;
	  int progressCheckDelay = 10000;

	  /**
	   * Filled in initData with leftPanel and rightPanel and handed to BannerAdManager.
	   */
	  List<View> bannerViews = new ArrayList<View>();
	  BannerAdManager bannerAdManager;
	  
	  /**
	   * Set once the current item is fully cached, so onCacheAvailable records completion only
	   * once; playItem clears it for each new item.
	   */
	  boolean cacheCompleted = false;
	  int retryCount = 0;
	  List<FileModel> failedFiles = new ArrayList<FileModel>();

	  /**
	   * Playback positions appended by every updateProgress call; playItem(0) seeks to its latest
	   * positive entry, and it is cleared when a new item starts or the cache completes.
	   */
	  List<Integer> positionHistory = new ArrayList<Integer>();
	  Context context;

	
	  
	  

		
		/**
		 * Starts the item at currentIndex; the argument is a flag, not an index, and only 0 makes
		 * a network item seek back to the last recorded position. It shows the loading UI, syncs
		 * the playlist selection, then branches on the resolved URL: strings containing "http:"
		 * stream through the cache proxy, anything else plays as a local file. Afterwards it
		 * records the item as recent, logs analytics and prefetches the next item.
		 */
		void playItem(int index) {
			// Cleared so onCacheAvailable will record completion for this new item.
			cacheCompleted=false;
			loadingProgress.setVisibility(View.VISIBLE);
	    	percentText.setText("0%");
			percentText.setVisibility(View.VISIBLE);
			
			loadingLabel.setVisibility(View.VISIBLE);
	    	loadingLayout.setVisibility(View.GONE);
			updateFavoriteIcon();
			
			 
	        FileModel target=getCurrentFile();	   
	        final String url =resolvePlayUrl(target);
	        titleText.setText(target.getName().toString());
	    	 if(fileList.size()>0){
	    		 listAdapter.setSelectedPosition(currentIndex);
	         	 listAdapter.notifyDataSetChanged();
	         	 // Scrolls so the row above the current one is at the top, leaving the current row
	         	 // just below it; row 0 has no row above it.
	         	 if(currentIndex==0){
	         		playlistView.setSelection(currentIndex);
	         	 }else{
	         		playlistView.setSelection(currentIndex-1);
	         	 }
	        	 
	         }
	    	showControls();
	    	// Any pending hide message is replaced by one due after 1 ms, right after
	    	// showControls.
	    	int delayMillis=1;
	    	handler.removeMessages(MSG_HIDE_CONTROLS);
	    	handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, delayMillis);
	    	if(url.contains("http:")){//判断网络地址 否则是本地地址
	    		// Stored download rows for this URL are dropped before it is streamed again.
	    		DatabaseFacade.deleteFileModelsByUrl(context, target.getUrl());
	    		SongUtil.saveIntSettingByKey(context,0, "ischecknum");
	    		 // A blocked play returns here with the loading indicator still shown and skips
	    		 // the recent list, analytics and prefetch below.
	    		 if(shouldBlockPlay(target.getUrl())){	    			
	 				 return;
	 		     }
		    	//下载文件
				DownloadService.pauseOtherDownloads(context, target.getUrl());
				String proxyUrl = target.getUrl();
				//获取缓存代理 地址
				ProxyCacheServer proxy =MyApplication.getProxyCacheServer(this);
				//注册监听事件
				proxy.registerCacheListener(this, proxyUrl);
				// The listener registered just above receives cache percentages for this URL in
				// onCacheAvailable until onDestroy unregisters it.
				String proxiedUrl = proxy.getProxyUrl(proxyUrl);
	    		//播放
		    	videoView.setVideoPath(proxiedUrl);
		    	// Example: positionHistory [0, 1500, 3200, 0] is scanned from the end, the
		    	// trailing 0 is skipped and playback seeks to 3200; with no positive entry
		    	// savedPosition keeps its previous value.
		    	if(index==0){//等于0时 恢复到上次播放位置
		    		int historyIndex=positionHistory.size();
		    		while(historyIndex>0){
		    			if(positionHistory.get(historyIndex-1)>0){
		    				System.out.println("=="+String.valueOf(positionHistory.get(historyIndex-1)));
		    				savedPosition=positionHistory.get(historyIndex-1);
			    			break;
		    			}
		    			historyIndex--;
		    		}
		    		
					System.out.println("============onError="+savedPosition);
					  
			    	videoView.seekTo(savedPosition);//开始播放位置
			    }
				
				videoView.start();
			 
	    	}else{
	 			  // A local file is complete, so a missing record is written with states 0 and
	 			  // progress 100, and the secondary bar is filled.
	 			  boolean recorded= DatabaseFacade.hasDownloadRecord(context, target.getUrl());
	 			  if(!recorded) {	   
		   			 	target.setStates(0);
		   			 	target.setUpdateTime("" + new Date().getTime());
						target.setProgress(100);
		   			 	DatabaseFacade.insertFileModel(context, target);
		   		  }
	 			  progressSeekBar.setSecondaryProgress(100);
	 			 videoView.setVideoURI(Uri.parse(url));
		    	videoView.start();
	    	}
	    	SongUtil.addRecent(context, target);

	        MobclickAgent.onEvent(context, "play");
	        
			HashMap<String, String> map = new HashMap<String, String>();
	        map.put("type", "book");
	        map.put("play", "3");		
	        MobclickAgent.onEvent(context, "purchase" ,map);
	        //启动更新时间
	        SongUtil.updateHitsAsync(context, target);
	        // Only items that resolve to a network URL are prefetched.
	        downloadNext();
	 }
		
		/**
		 * Marks the playlist row with progress -1, the progress value WelcomeActivity's startup
		 * query looks for, then hands the item to DownloadService. Any exception is swallowed so a
		 * failed prefetch does not stop playback.
		 */
		private void startDownload(int position, final String url,FileModel file) {
			try {				
			    listAdapter.files.get(position).setProgress(-1);
		        listAdapter.notifyDataSetChanged();
			    DownloadService.startDownload(context, position, url,file);
			} catch (Exception ex) {
				
			}
		}

		/**
		 * Plays a randomly picked ad clip from local storage with the ad layout shown and the lock
		 * button hidden; when the picker has none it clears isAdMode and plays the current
		 * playlist item. resolveSongUrl also sets currentSong and the ad button, so each call may
		 * pick a different clip.
		 */
		final void resumePlayback() {
			final String url =resolveSongUrl();
			 if(url.length()>0){	      		
				 loadingLayout.setVisibility(View.VISIBLE);
				 lockButton.setVisibility(View.GONE); 
				int delayMillis=1;
		    	handler.removeMessages(MSG_HIDE_CONTROLS);
		    	handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, delayMillis);
		    	 if(fileList.size()>0){
		    		 listAdapter.setSelectedPosition(currentIndex);
		         	 listAdapter.notifyDataSetChanged();
		         	 if(currentIndex==0){
		         		playlistView.setSelection(currentIndex);
		         	 }else{
		         		playlistView.setSelection(currentIndex-1);
		         	 }
		        	 
		         }
				videoView.setVideoURI(Uri.parse(url));
				videoView.start();
			  }else{
				  isAdMode=false;	 
				  playItem(1);
			  }
		}

		// 是否正在播放广告视频
		boolean isAdMode = true;
		boolean adEnabled = true;
		/*
		 * 播放结束处理
		 */
		void handlePlaybackEnd() {
			
			videoView.stopPlayback();
			// An available clip toggles isAdMode so items and clips alternate; without clips
			// isAdMode stays false and the index advances here. Trace with clips: an item ends,
			// isAdMode becomes true, the index advances and a clip plays; the clip ends, isAdMode
			// becomes false and the already advanced item plays. Either way the index moves once
			// per item.
			final String url =resolveSongUrl();
			 if(url.length()>0){   
				isAdMode=!isAdMode;
			}else{		
				isAdMode=false;		
				 advanceIndex();	
			}
			 
			if(isAdMode){
				advanceIndex();
				resumePlayback();
			}else{				
				// Cleared so resume positions and failures from the finished item do not carry
				// over to the next one.
				positionHistory.clear();
				failedFiles.clear();
				// Example for mode 3: playCount goes 1, 2, 3, 4 over four finished items, and on
				// the fifth it reaches 5, the toast shows and finish() is called.
				if(playLimitMode==1){
					savedPosition=0;
					playItem(1);
				}else{	
					if(playLimitMode==2){
						playCount++;
						if(playCount==3){
							Toast.makeText(context, "3部播放停止", Toast.LENGTH_LONG).show();
							videoView.stopPlayback();
							finish();
						}
					}else if(playLimitMode==3){
						playCount++;
						if(playCount==5){
							Toast.makeText(context, "5部播放停止", Toast.LENGTH_LONG).show();
							videoView.stopPlayback();
							finish();
						}
					}else if(playLimitMode==4){
						playCount++;
						if(playCount==10){
							Toast.makeText(context, "10部播放停止", Toast.LENGTH_LONG).show();
							videoView.stopPlayback();
							finish();
						}
					}else{
						playCount=0;
					}
					playItem(1);
				}
			} 
		}
		/**
		 * Prefetches the item after currentIndex, wrapping to 0 at the end: with 5 items and
		 * currentIndex 4 the next is 0. Only a target whose resolved URL contains "http:" goes to
		 * startDownload; local files need nothing.
		 */
		void downloadNext() {
    		int nextIndex =currentIndex+1;
    		if(nextIndex<0){
    			nextIndex=fileList.size()-1;
			}else if(nextIndex==fileList.size()){
				nextIndex=0;
			}
    		int prev=nextIndex-1;
    		if (nextIndex+1==fileList.size()) {
    		}
    		if (prev < 0) {
    			int last = fileList.size()-1;
    		}   	
    		FileModel nextFile=fileList.get(nextIndex);
    		final String url =resolvePlayUrl(nextFile);	           
    		 if(url.contains("http:")){
    			 startDownload(nextIndex, nextFile.getUrl(),nextFile);
    		 }
    		 
		}
		
		
	/**
	 * Syncs isFavorite and the button image with the favourites store for the current item;
	 * playItem and initData call it.
	 */
	void updateFavoriteIcon() {
		FileModel target =getCurrentFile();
     			if(SongUtil.isFavorite(context, target)) {
                    isFavorite = true;		
			favoriteButton.setImageResource(R.drawable.ic_action_favorite_red);  
	   		 }else{
	   			isFavorite = false;		
	   			     favoriteButton.setImageResource(R.drawable.ic_action_favorite_red_back);
	   		 } 
	}
	void removeFavorite() {
		FileModel target =getCurrentFile();
		 SongUtil.removeFavorite(context, target);
	}


	  /**
	   * Started in onResume and stopped in onPause.
	   */
	  final PlayerProgressHandler progressHandler=new PlayerProgressHandler(this);
	
	/**
	 * Hides the guide image and both side panels that initData hands to BannerAdManager.
	 */
	void hideGuide() {
	        guideImage.setVisibility(View.INVISIBLE);
	        leftPanel.setVisibility(View.INVISIBLE);
	        rightPanel.setVisibility(View.INVISIBLE);
	        leftPanel.setBackgroundColor(getResources().getColor(R.color.black_back_two));
	}
	/**
	 * Asks SongPicker for a random clip and returns its local path, or an empty string when none
	 * is available, which callers test with length(). As side effects it sets currentSong and
	 * shows the ad action button only when the clip's getPic_s() is non-empty.
	 */
	String resolveSongUrl() {
		String url = "";
		SongEntity song = SongPicker.getInstance().pickRandomSong(context);
       	if(song!=null){
       		currentSong=song;
       		if(currentSong.getPic_s().length()==0) {
				adActionButton.setVisibility(View.GONE);	
			}else{
				adActionButton.setVisibility(View.VISIBLE);	
			}            		         
            url = SongPicker.getInstance().getLocalPath(context,song);
      	}
       	return url;
    }
       
	  /**
	   * Throws when currentIndex is outside fileList, including for an empty list.
	   */
	  FileModel getCurrentFile(){
		  return fileList.get(currentIndex);
	  }
	  /**
	   * Example with 3 items: index 2 becomes 3, equals the size and wraps to 0; the title changes
	   * but the new item is not started here.
	   */
	  void advanceIndex() {
		  currentIndex=currentIndex+1;
			 if(currentIndex<0){
				 currentIndex=fileList.size()-1;
			 }else if(currentIndex==fileList.size()){
				 currentIndex=0;
			 }
			
			 FileModel target=getCurrentFile(); 
		     titleText.setText(target.getName().toString());  
	  }
		
	    
	    
	    // Message types
	    static final int MSG_HIDE_CONTROLS = 4;

	    /**
	     * Returns true after one toast at the first failing check: no network,
	     * SongUtil.is3GEnabled true while Wi-Fi is not connected, or too little free space.
	     * Without network the toast appears only for paths containing "http:", yet true is
	     * returned either way.
	     */
	    boolean shouldBlockPlay(String path) {
	 	   if(!NetworkUtils.isNetworkAvailable(this)){
	 			  if(path.contains("http:")){
		 		      Toast.makeText(context, R.string.msg_no_network, Toast.LENGTH_LONG).show();
		 	      }
	 		   return true;
	 	   }else{
	 		   if(SongUtil.is3GEnabled(context) && !NetworkUtils.isWifiConnected(context)){
	 			   Toast.makeText(context, R.string.msg_3g_block, Toast.LENGTH_LONG).show();
	 			   return true;
	 		   }
	 		   if(!SongUtil.hasEnoughSpace(context)){
	 			   Toast.makeText(context, R.string.msg_free_space, Toast.LENGTH_LONG).show();
	 			   return true;
	 	       }
	 	   }
	 	   return false;
	    }

  

		@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_player);
		// context is set before the init steps because initData passes it to toasts, the adapter
		// and SongUtil; initData also needs the views bound by initViews.
		context = this;
        initViews();
        initData();
        initListeners();
	}

	/**
     * 初始化视图
     */
    @Override
    protected void initViews() {	
    	videoView = (VideoView) findViewById(R.id.surfaceView);
    	loadingProgress = (ProgressBar) findViewById(R.id.video_view_progressbar);
        topBar = findViewById(R.id.layout_top);
        controlBar = findViewById(R.id.player_operate_layout);
        playlistPanel = findViewById(R.id.layout_bottom_playlist);
        loadingLabel = (TextView) findViewById(R.id.loading_label);
        percentText = (TextView) findViewById(R.id.loading_percent);
        backButton = (ImageView) topBar.findViewById(R.id.iv_right);
        titleText = (TextView) topBar.findViewById(R.id.song_text);
        progressSeekBar = (SeekBar) controlBar.findViewById(R.id.player_seekbar);
        // A max of 100 makes progress and secondary progress percentages, matching updateProgress
        // and onCacheAvailable.
        progressSeekBar.setMax(100);
        playlistView = (ListView) playlistPanel.findViewById(R.id.map_listview);
        playModeButton = (ImageView) topBar.findViewById(R.id.layout_share_img);
        favoriteButton = (ImageButton) controlBar.findViewById(R.id.play_pause_img);
        totalTimeText = (TextView) controlBar.findViewById(R.id.play_time_total_text);
        currentTimeText = (TextView)controlBar.findViewById(R.id.play_time_current_text);
        lockButton = (ImageView) findViewById(R.id.play_pause_img_big);
        playPauseButton = (ImageButton) controlBar.findViewById(R.id.player_operate_prev);
        playlistButton = (ImageButton) controlBar.findViewById(R.id.player_operate_next);
        

        leftPanel = (LinearLayout) findViewById(R.id.song_view_left);
        rightPanel = (LinearLayout) findViewById(R.id.song_view_right);
        guideImage = (ImageView) findViewById(R.id.song_view_right_image);
        
    	loadingLayout = findViewById(R.id.app_ad);
		adCountdownText = (TextView) findViewById(R.id.ad_time_text);
		adActionButton = (Button) loadingLayout.findViewById(R.id.ad_web_button);
		adCloseButton = (ImageButton) loadingLayout.findViewById(R.id.ad_close_button);
        
    }
    
	@Override
	protected void initData() {
		playlistPanel.setVisibility(View.GONE);		
		bannerViews.clear();
		bannerViews.add(leftPanel);
		bannerViews.add(rightPanel);		
		// The starting item comes from the "pos" extra, defaulting to 0, and the list from a
		// serialized PlayListEntity under "playlist".
		currentIndex=getIntent().getIntExtra("pos", 0);
		playList= (PlayListEntity) getIntent().getSerializableExtra("playlist");
		LogUtil.log("====pos==="+currentIndex);
		fileList = new ArrayList<FileModel>();
		// Without a playlist the activity finishes, and the adapter, popup and banners below are
		// never created.
		if(playList == null){
			Toast.makeText(context, "播放列表错误!", Toast.LENGTH_SHORT).show();
			finish();
		}else{			
			fileList.clear();
             fileList.addAll(playList.getFilelist());
     		 // The adapter is created only for a non-empty list, so listAdapter stays null
     		 // otherwise.
     		 if(fileList.size()>0){
    	    	 listAdapter = new SelectionAdapter(context,fileList);
    			 playlistView.setAdapter(listAdapter);
     		 }
   		 
			//初始化 弹出菜单
		    initPopupMenu();
		
		// Banners run only while the "isShow" setting is 0; onPause and onDestroy stop them.
		if (SongUtil.getIntSettingByKey(context, "isShow") == 0) {
			bannerAdManager = new BannerAdManager(this, bannerViews,
					guideImage);
			bannerAdManager.start();
		}
		//初始化 歌曲图标
		updateFavoriteIcon();
		// ShowControlsRunnable runs 500 ms after setup on a Handler bound to the main thread's
		// looper.
		new Handler().postDelayed(new ShowControlsRunnable(this), 500);
		}
		
	}
	@Override
	protected void initListeners() {  
		// Each listener receives this activity and works through its fields and methods; the
		// GestureDetector is fed from onTouchEvent.
		adActionButton.setOnClickListener(new OpenWebPageListener(this));
		adCloseButton.setOnClickListener(new PlayerFinishListener(this));
		guideImage.setOnClickListener(new PlayerRetryListener(this));
		backButton.setOnClickListener(new FinishClickListener(this));

		videoView.setOnErrorListener(new PlayerErrorListener(this));
		videoView.setOnCompletionListener(new PlayerCompletionListener(this));
		videoView.setOnPreparedListener(new PlayerPreparedListener(this));
		progressSeekBar.setOnSeekBarChangeListener(new PlayerSeekListener(this));
		gestureDetector = new GestureDetector(new PlayerGestureListener(this));
	    playPauseButton.setOnClickListener(new PlayPauseClickListener(this));
		playlistView.setOnScrollListener(new PlayerScrollListener(this));
		playlistView.setOnItemClickListener(new PlayerItemClickListener(this));
		 lockButton.setOnClickListener(new ControlToggleListener(this));
	     playModeButton.setOnClickListener(new PlayerMenuClickListener(this));
		 favoriteButton.setOnClickListener(new FavoriteClickListener(this));
		 playlistButton.setOnClickListener(new ToggleVisibilityListener(this));
		 
		
	}
	
	/**
	 * Shows the popup menu anchored below v and shifted by xoff and yoff; focusability and outside
	 * touch are set after showing, so update() applies them to the visible window.
	 */
	public void showPopupAt(View v, int xoff, int yoff, int delay) {
		LogUtil.log("=======");
		  popupWindow.showAsDropDown(v, xoff, yoff);
	      popupWindow.setFocusable(true);;
	      popupWindow.setOutsideTouchable(true);
	      popupWindow.update();
	      popupWindow.isShowing();
	 
	
	}

	@Override
	public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
		// The proxy's cached percentage becomes the seek bar's secondary progress.
		progressSeekBar.setSecondaryProgress(percentsAvailable);
		Log.d("VideoViewPlayer", String.format("onCacheAvailable. percents: %d, file: %s, url: %s", percentsAvailable, cacheFile, url));

		if(percentsAvailable<=100){
			percentText.setText(percentsAvailable+"%");
		}
		// Completion is handled once per item, and repeated 100% callbacks are ignored until
		// playItem clears cacheCompleted. The download record is inserted or its progress set to
		// 100, the partial download file is deleted, and the resume history, failures and retry
		// count are reset.
		if(percentsAvailable==100 && !cacheCompleted) {
			SongUtil.saveIntSettingByKey(context,0, "ischecknum");
			cacheCompleted = true;
			FileModel target=getCurrentFile();
			  			 boolean recorded= DatabaseFacade.hasDownloadRecord(context, target.getUrl());
			  			 if(!recorded) {	   
			   			 	target.setStates(0);
			   			 	target.setProgress(100);
			   			 	target.setUpdateTime("" + new Date().getTime());
			   			 	DatabaseFacade.insertFileModel(context, target);
			   		     }else{
			   		    	DatabaseFacade.updateFileModelProgress(context, target.getUrl(),percentsAvailable);
			   		     }
			  			 SongUtil.deleteDownloadingFile(target, context);
						positionHistory.clear();
						failedFiles.clear();
						retryCount=0;
		 }
	 }

	/**
	 * Paired with scheduleHideControls to restart the hide timer, as onResume does, so only one
	 * hide message stays pending.
	 */
	final void cancelHideControls() {
		this.handler.removeMessages(MSG_HIDE_CONTROLS);
	}

	/**
	 * Delivers MSG_HIDE_CONTROLS after hideControlDelay, 3000 ms.
	 */
	final void scheduleHideControls() {
		this.handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, this.hideControlDelay);
	}

	/**
	 * Shows both bars and restores the playlist panel only if it was open; the lock button stays
	 * hidden while an ad clip plays.
	 */
	final void showControls() {
		this.controlBar.setVisibility(View.VISIBLE);
		this.topBar.setVisibility(View.VISIBLE);
		if (this.playlistVisible) {
			this.playlistPanel.setVisibility(View.VISIBLE);
		}
		if(!isAdMode){
			lockButton.setVisibility(View.VISIBLE);
		}else{
			lockButton.setVisibility(View.GONE);
		}
		this.controlsHidden = false;
		this.controlsVisible = true;
	}

	/**
	 * Dismisses the popup first, so popupWindow must exist; initData creates it only when a
	 * playlist was passed. With controlsUnlocked false the lock button stays visible outside ad
	 * mode.
	 */
	final void hideControls() {
		this.popupWindow.dismiss();
		this.controlBar.setVisibility(View.GONE);
		this.topBar.setVisibility(View.GONE);
		this.playlistPanel.setVisibility(View.GONE);
		this.controlsHidden = true;
		this.controlsVisible = false;
		if(this.controlsUnlocked){
			lockButton.setVisibility(View.GONE);
		}else{
			if(!isAdMode)
			lockButton.setVisibility(View.VISIBLE);
			else
			lockButton.setVisibility(View.GONE);
		}
	}

    /**
     * Returns either a local downloaded path or the item's network URL, and callers branch on
     * whether it contains "http:". For a finished model the partial download file is deleted and
     * an empty local path falls back to the network URL. Otherwise a non-empty local path gets a
     * download record if missing, and any other case falls back to the network URL. Each fallback
     * deletes the downloaded file and resets "ischecknum" to 0.
     */
    String resolvePlayUrl(FileModel target) {
		String url =SongUtil.getDownloadedFilePath(target, context);
		LogUtil.log("=====path111======"+url);
		if(SongUtil.isModelFinished(context, target)){
			SongUtil.deleteDownloadingFile(target, context);
			if(url.length()==0){
		    	url=target.getUrl();
		    	SongUtil.saveIntSettingByKey(context,0, "ischecknum");
		    	SongUtil.deleteDownloadedFile(target, context);
			}
		}else{
			if(url.length()!=0 && !url.contains("http:")){			
			 boolean recorded= DatabaseFacade.hasDownloadRecord(context, target.getUrl());
	  		 if(!recorded) {
	  			 target.setStates(0);
	  			 target.setUpdateTime("" + new Date().getTime());
	  			 target.setProgress(100);
				 DatabaseFacade.insertFileModel(context, target);
	  			 SongUtil.saveIntSettingByKey(context,0, "ischecknum");
	  		 }							
			}else{
				url=target.getUrl();
				SongUtil.saveIntSettingByKey(context,0, "ischecknum");
				SongUtil.deleteDownloadedFile(target, context);
		}
	}
		return url;
		
	}
	  
		
		/**
		 * Builds the menu once per activity and gives each of the five rows its own
		 * PlayerOptionListener; showPopupAt shows it, and hideControls and onDestroy dismiss it.
		 */
		private void initPopupMenu() { 
	      // inflate the layout of the popup window
	       popupView = LayoutInflater.from(context).inflate(R.layout.layout_popup_menu, null);
	       // create the popup window
	       int width = LinearLayout.LayoutParams.WRAP_CONTENT;
	       int height = LinearLayout.LayoutParams.WRAP_CONTENT;
	       popupWindow = new PopupWindow(popupView, width, height);
	       popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
	       popupItem1 = (RelativeLayout) popupView.findViewById(R.id.list_item1);
	       popupItem2 = (RelativeLayout) popupView.findViewById(R.id.list_item2);
	       popupItem3 = (RelativeLayout) popupView.findViewById(R.id.list_item3);
	       popupItem4 = (RelativeLayout) popupView.findViewById(R.id.list_item4);
	       popupItem5 = (RelativeLayout) popupView.findViewById(R.id.list_item5);
	       popupItem1.setOnClickListener(new PlayerOptionListener(this));
	       popupItem2.setOnClickListener(new PlayerOptionListener(this));
	       popupItem3.setOnClickListener(new PlayerOptionListener(this));
	       popupItem4.setOnClickListener(new PlayerOptionListener(this));
	       popupItem5.setOnClickListener(new PlayerOptionListener(this));
	   }
		
		
		
	/**
	 * Main-thread handler whose messages go to PlayerMessageCallback; onPause removes retryTask
	 * and progressTask from it.
	 */
	Handler handler = new Handler(new PlayerMessageCallback(this));
	  PlayerResetRunnable retryTask = new PlayerResetRunnable(this);
	   ProgressWatcherRunnable progressTask = new ProgressWatcherRunnable(this);
	 
	   
	
	   /**
	    * Refreshes the bar and time labels from the VideoView and appends the position to
	    * positionHistory. Example: 45000 ms of 180000 ms gives 45000 * 100 / 180000 = 25. In ad
	    * mode the countdown shows toSeconds(total) minus toSeconds(current).
	    */
	   final void updateProgress () {
		    int current = videoView.getCurrentPosition();
		    int total = videoView.getDuration();
		    int percent = current * 100 / videoView.getDuration();
		    progressSeekBar.setProgress(percent);
			
			totalTimeText.setText(TimeUtils.formatDuration(total));
			currentTimeText.setText(TimeUtils.formatDuration(current));
			positionHistory.add(current);
			if(isAdMode){
				int surplus =TimeUtils.toSeconds(total)-TimeUtils.toSeconds(current);
		        adCountdownText.setText("广告还有 "+surplus+" S");
			}
	 }
	   
	@Override
	public void onDestroy() {
		if (this.bannerAdManager != null) {
			this.bannerAdManager.stop();
		}
		if(popupWindow!=null)
			popupWindow.dismiss();
		super.onDestroy();
		videoView.stopPlayback();
		// Unregistering stops the proxy from reporting cache progress to this destroyed activity.
		ProxyCacheServer proxy =MyApplication.getProxyCacheServer(this);
        proxy.unregisterCacheListener(this);
    }


	@Override
	public void onPause() {
		System.out.println("=========="+"onPause==");
		 
		// Saved so onResume can seek back to it.
		savedPosition = videoView.getCurrentPosition();
		if (bannerAdManager != null) {
			bannerAdManager.stop();
		}
		// Pending retry and progress-watch tasks are dropped so they do not run while paused.
		handler.removeCallbacks(progressTask);
		handler.removeCallbacks(retryTask);
		super.onPause();
		progressHandler.stopUpdates();
 
	}

	@Override
	public void onResume() {
		// When resumeOnReturn is set, playback restarts at savedPosition and the hide timer is
		// restarted.
		if(resumeOnReturn){
			videoView.seekTo(savedPosition);
			videoView.start();
			cancelHideControls();
			scheduleHideControls();
		}
		super.onResume();
		progressHandler.startUpdates();
	}
	 
	

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches go to the gesture detector first and reach the default handling only when it
		// does not consume them.
		boolean result=gestureDetector.onTouchEvent(event);
		if(!result){
			 if(event.getAction() == MotionEvent.ACTION_DOWN){
			 }
			 result= super.onTouchEvent(event);			
		}
		return result;
	}
	
	
   
}
