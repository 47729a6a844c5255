/*
 * Lists recommended apps as SongEntity rows. setupContent builds an empty list and adapter, then
 * starts LoadTask type 2 with a progress display. When onTaskResult gets result code 1, the
 * fetched entries replace the stored states-1 rows in the database, leaving out this app's own
 * package. refreshSongs then rereads those rows, marks each as installed or not, sorts them and
 * redraws. onResume also rereads the database, so install status is checked again on each return.
 */
package com.drabedex.android.disciple;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.drabedex.android.disciple.adapter.SongAdapter;
import com.drabedex.android.disciple.common.DownloadUtils;
import com.drabedex.android.disciple.database.DatabaseFacade;
import com.drabedex.android.disciple.domain.SongEntity;
import com.drabedex.android.disciple.download.LoadTask;
import com.drabedex.android.disciple.download.TaskCallback;

import java.util.ArrayList;
import java.util.List;

public class MyAppActivity extends BaseActivity implements TaskCallback{
	TextView titleView;
	Context context;
	ImageView backButton;
	/**
	 * Overwritten with getPackageName() in setupContent before the load starts; used to leave this
	 * app out of the saved list.
	 */
	String packageName="com.drabedex.android.disciple";

	ListView listView;
	SongAdapter songAdapter;
	List<SongEntity> songs;

	LoadTask loadTask;
	private void startLoad(){
		loadTask=new LoadTask(this, this, 2);
		loadTask.setShowProgress(true);
		loadTask.execute();
	}
	@Override
	protected void initViews() {
		backButton=(ImageView)this.findViewById(R.id.page_back);
		titleView=(TextView)findViewById(R.id.page_title);
		listView=(ListView)this.findViewById(R.id.save_listview);
	}
	@Override
	protected void setupContent() {
		backButton.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("应用推荐");
		
		packageName = this.getPackageName();
		songs=new ArrayList<SongEntity>();
		songAdapter=new SongAdapter(context, songs);
		listView.setAdapter(songAdapter);
		listView.setOnItemClickListener(new MyAppItemClickListener(this));
		startLoad();

	}
	@Override
	protected void bindListeners() {

		backButton.setOnClickListener(new MyAppCloseListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app);
		context=this;
		initViews();
		setupContent();
		bindListeners();
	}
	void refreshSongs(int toastIfEmpty){
		songs.clear();
		// Reads only rows with states = 1, the state onTaskResult gives each entry it saves.
		List<SongEntity> songList=DatabaseFacade.getSongs(context, "states = "+1);
		if (songList!=null&&songList.size()>0) {
			for (SongEntity entity : songList) {
				if (entity!=null) {
					// getPic_b is used as a package name. catid becomes 1 when that package is
					// installed and 0 otherwise.
					boolean isInstalled=DownloadUtils.isPackageInstalled(context, entity.getPic_b());
					if (isInstalled) {
						entity.setCatid(1);
					}else{
						entity.setCatid(0);
					}
				}
			}
			songs.addAll(songList);
			DownloadUtils.sortSongs(songs);
			songAdapter.notifyDataSetChanged();
		} else {
			// toastIfEmpty is 1 only after a failed load, so an empty cache plus a failure shows
			// the no-data toast. The resume and post-save refreshes pass 0 and stay silent.
			if (toastIfEmpty==1) {				
				Toast.makeText(context, "没有相关信息", Toast.LENGTH_SHORT).show();
			}
		}
	}
	@Override
	public void onTaskResult(int taskType, int resultCode) {
		switch (taskType) {
		case 2:
			// Any result code other than 1 falls back to whatever the database already holds.
			if (!(resultCode==1)) {
				refreshSongs(1);
				return;
			}else{
				List<SongEntity> songList=loadTask.getResponse().getContents().get(0).getCat_contents();
				if (songList!=null&&songList.size()>0) {
					// Old states-1 rows are deleted only when the response has at least one entry,
					// so an empty response keeps the cache. For example, 5 entries where one is
					// this app's package save 4 rows.
					DatabaseFacade.deleteSongsByState(context, 1);
					List<SongEntity> saveSongList=new ArrayList<SongEntity>();
					for (SongEntity songEntity : songList) {
						if (songEntity!=null&&!songEntity.getPic_b().equals(packageName)) {
							songEntity.setStates(1);
							saveSongList.add(songEntity);
						}
					}
					DatabaseFacade.saveSongs(context, saveSongList);
					refreshSongs(0);
				}else{
					Toast.makeText(context, "没有相关信息", Toast.LENGTH_SHORT).show();
					return;
				}
			}
			break;
		default:
			break;
		}
	}
	@Override
	protected void onResume() {
		
		super.onResume();
		refreshSongs(0);
	}

}
