/*
 * Shows the songs of one category, passed in through the intent extras, with a cover image, a song
 * count and a per-song download list. setupContent loads the songs from the database, sorts them,
 * and uses loadSongs to turn them into FileModel rows. Each row takes its saved progress from a
 * stored file with the same URL. FileListAdapter2 displays the rows, and ItemClickListener starts
 * a download through DownloadService for any unfinished row. A download broadcast receiver is
 * registered in onResume and unregistered in onPause. Each onResume and each download broadcast
 * rebuilds the rows, so the progress shown follows the database.
 */
package com.drabedex.android.disciple;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.drabedex.android.disciple.adapter.FileListAdapter2;
import com.drabedex.android.disciple.adapter.FileViewHolder2;
import com.drabedex.android.disciple.adapter.ItemActionListener;
import com.drabedex.android.disciple.common.DownloadUtils;
import com.drabedex.android.disciple.database.DatabaseFacade;
import com.drabedex.android.disciple.domain.FileModel;
import com.drabedex.android.disciple.domain.SongEntity;
import com.drabedex.android.disciple.down.DownloadService;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SongSingleListActivity extends BaseActivity {

	/**
	 * The list and the count both come from songs, so countText reflects the rows loaded in
	 * setupContent.
	 */
	TextView titleText,countText;
	ImageView coverImage,backButton;
	ListView songListView;
	
	List<SongEntity> songs;
	List<FileModel> fileModels ;
	FileListAdapter2 adapter ;
	Context context;
	/**
	 * When set, the next download broadcast restarts every unfinished item instead of reloading
	 * the list.
	 */
	boolean reloadPending;
	boolean paused;

	LinearLayout playLayout,downloadLayout;
	int catId;
	 class ItemClickListener implements ItemActionListener<FileModel> {
			@Override
			public void onItemAction(View action, int position, FileModel item) {
				// Ignores positions outside fileModels. A row starts downloading only when its
				// progress is in 0 to 99, so finished rows (100) and rows marked -1 do nothing.
				if (position < 0 || position >= fileModels.size()) {
					return;
				}
				FileModel file = fileModels.get(position);
				if (file.getProgress() >= 0 && file.getProgress() < 100) {
					//开始下载
					startDownload(position, file.getUrl(), file);
				}
			}
		};
	
	/**
	 * Marks the row with progress -1 and refreshes the list before asking DownloadService to fetch
	 * the URL. Any exception from the lookup or the request is caught and dropped, so the click
	 * has no further effect.
	 */
	void startDownload(int position, String url, FileModel fileModel) {
		try {
			FileModel item = adapter.items.get(position);
			item.setProgress(-1);
			adapter.notifyDataSetChanged();
	        
	        DownloadService.requestDownload(context, position, url, fileModel);
		} catch (Exception e) {
		}
	}

	/**
	 * 根据位置获取ViewHolder
	 */
	final FileViewHolder2 getViewHolder(int position) {
		// Converts a list position to a child index. For example, with first visible 5 and
		// position 7, child 2 is used. Call this only when isPositionVisible(position) is true,
		// because otherwise getChildAt gives null and getTag fails.
		int visibleItemCount = position - songListView.getFirstVisiblePosition();

		View visibleItem = songListView.getChildAt(visibleItemCount);
		
		FileViewHolder2 viewHolder = (FileViewHolder2)visibleItem.getTag();
		
		return viewHolder;
	}

	/**
	 * 判断位置是否可见
	 */
	final boolean isPositionVisible(int position) {
		int first = songListView.getFirstVisiblePosition();
		int last = songListView.getLastVisiblePosition();
		if (first <= position && position <= last) {
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	protected void initViews() {
		titleText=(TextView)findViewById(R.id.TitleText);
		countText=(TextView)findViewById(R.id.CountText);
		coverImage=(ImageView)findViewById(R.id.author_image);
		backButton=(ImageView)findViewById(R.id.BackImageButton);
		songListView=(ListView)findViewById(R.id.single_list_view);
		playLayout=(LinearLayout)findViewById(R.id.playallimg);
		downloadLayout=(LinearLayout)findViewById(R.id.downloadall);
	}

	@Override
	protected void setupContent() {
		String title=getIntent().getStringExtra("title");
		String urlImg=getIntent().getStringExtra("img");
		// catId defaults to 0 and goes into the song query and into the play-all query.
		catId = getIntent().getIntExtra("catid",0);
		songs = DatabaseFacade.getSongs(context," states = 0 and catid = "+catId);
		if(songs.size()>0){
	    	DownloadUtils.sortSongs(songs);
		}
		
		int width = getResources().getDisplayMetrics().widthPixels;
        //图片的高宽比
        float c =(float) width *270/480;
        //设置图片大小
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int)c);
        coverImage.setLayoutParams(lp);
		
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(title);
		countText.setText("(共"+songs.size()+"首)");
		
		Picasso.with(context).load(urlImg).into(coverImage);
		
		// fileModels must exist before loadSongs fills it and before the adapter is built on it.
		fileModels = new ArrayList<FileModel>();
		loadSongs();
		
        adapter = new FileListAdapter2(this, fileModels);
		songListView.setAdapter(adapter);
		
		adapter.setListener(new ItemClickListener());
	}

	@Override
	protected void bindListeners() {
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Handler x=new Handler();
				x.postDelayed(new Runnable() {
					public void run() {
						SongSingleListActivity.this.finish();
					}
				}, 300);
			}
		});
		
		playLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Plays only when stored files match states = 0 for this catId. Otherwise it shows
				// a toast instead of starting the player.
				List<FileModel> files =DatabaseFacade.getFilesWhere(context," states = 0 and catid = "+catId);
				if(files!=null&&files.size()>0){
					new PlayLayoutClickListener(SongSingleListActivity.this).onClick(v);
				}else{
					Toast.makeText(context, "无下载文件不可播放",Toast.LENGTH_SHORT).show();
				}
				
			}
		});
		
		downloadLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new DownloadLayoutClickListener(SongSingleListActivity.this).onClick(v);
			}
		});
	}
	
	 /**
     * 加载数据
     */
    void loadSongs() {
    	// Rebuilds every row from songs on each call, so any progress kept only in memory is
    	// replaced by the database value.
    	fileModels.clear();
    	FileModel fileModel;
    	if(songs!=null&&songs.size()>0){
    		//如果存在历史记录 则载入本地数据库进度
    		List<FileModel> dbFileList = DatabaseFacade.getFilesWhere(context," states = 0 ");
    		for(SongEntity song:songs){
    			fileModel = new FileModel();
    			fileModel.setFileid(song.getConid());
    			fileModel.setCatid(song.getCatid());
    			fileModel.setCatName(song.getCatName());
    			fileModel.setConid(song.getConid());
    			fileModel.setImg(song.getPic_s());
    			fileModel.setIsPaused(0);
    			fileModel.setName(song.getTitle());
    			//先判断提供列表中是否存在
    			if(dbFileList!=null&&dbFileList.size()>0){
    				//在判断下载列表中是否存在
    				List<FileModel> mfileList = DatabaseFacade.getFilesWhere(context," states = 0 and url = '" + String.valueOf(song.getPlayurl()).replace("'", "''") + "' ");
    				if(mfileList!=null&&mfileList.size()>0){
    					fileModel.setProgress(mfileList.get(0).getProgress());
    				}else{
    					fileModel.setProgress(0);
    				}
    			}else{
    				fileModel.setProgress(0);
    			}
    			
    			fileModel.setUpdateTime(new Date().getTime() + "");
    			fileModel.setUrl(song.getPlayurl());
    			fileModel.setDownloadPerSize("");
    			fileModel.setStatus(FileModel.STATUS_WAITING);
    			fileModels.add(fileModel);
    		}
    	}
    
    }
    
    /**
     * Calls startDownload for each row whose progress is in 0 to 99, using that row's index as the
     * position.
     */
    void resumeDownloads() {
		for (int i = 0; i < fileModels.size(); i++) {
			FileModel fi = fileModels.get(i);
			if (fi.getProgress() >= 0 && fi.getProgress() < 100) {
				startDownload(i, fi.getUrl(), fi);
			}
		}
	}
     


	private BroadcastReceiver downloadReceiver;

	private void registerDownloadReceiver() {
		// Creates the package-level DownloadReceiver with this activity and registers it with
		// LocalBroadcastManager for the download and alert actions.
		downloadReceiver = new com.drabedex.android.disciple.DownloadReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.drabedex.android.disciple:action_download_broad_cast");
		filter.addAction("com.drabedex.android.disciple:action_alert_show");
		LocalBroadcastManager.getInstance(context).registerReceiver(downloadReceiver, filter);
	}

	private void unregisterDownloadReceiver() {
		if (downloadReceiver != null)
			LocalBroadcastManager.getInstance(context).unregisterReceiver(downloadReceiver);
	}

	/**
	 * 下载进度接收机
	 * 
	 */
	class DownloadReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// When a reload is pending, a download broadcast restarts the unfinished items, clears
			// the flag and returns without reloading the list.
			if (reloadPending && "com.drabedex.android.disciple:action_download_broad_cast".equals(action)) {
				resumeDownloads();
				reloadPending = false;
				return;
			}
			if(adapter==null){
				return;
			}
			// Other download broadcasts reload progress from the database and redraw. The alert
			// action is not handled here.
			if ("com.drabedex.android.disciple:action_download_broad_cast".equals(action)) {
				loadSongs();
				adapter.notifyDataSetChanged();
			}
		}
	}
     
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_list);
        context=this;
        initViews();
        setupContent();
        bindListeners();
    }
    
    
    @Override
	protected void onDestroy() {
		super.onDestroy();
	}
    @Override
    protected void onPause() {
    	super.onPause();
    	// Pairs with the registration in onResume, so the receiver is active only while the
    	// activity is in the foreground.
    	unregisterDownloadReceiver();
    }

    @Override
	public void onResume() {
		super.onResume();
		registerDownloadReceiver();
		
		// Reloads progress on each resume, because downloads may have advanced while the activity
		// was paused.
		if(adapter!=null){
			loadSongs();
			adapter.notifyDataSetChanged();
		}
	}

    
}
