/*
 * Startup data screen that blocks the back key while it loads. setupContent clears the stored
 * main_data flag, reads the app's version code and schedules UpdateStartTask 200 ms later on the
 * main thread. loadData shows a loading message and schedules UpdateLoadTask the same way, and the
 * retry view calls back through RetryClickListener. While the activity is in front, pollTask runs
 * on the handler from 100 ms after each resume until the next pause. The query helpers read song,
 * category and play rows from a given SQLiteDatabase into entity lists.
 */
package com.drabedex.android.disciple;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.drabedex.android.disciple.common.DownloadUtils;
import com.drabedex.android.disciple.domain.AgeEntity;
import com.drabedex.android.disciple.domain.PlayEntity;
import com.drabedex.android.disciple.domain.SongEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据更新页，加载期间屏蔽返回键
 * 
 */
public class MyUpdateActivity extends BaseActivity {

	Context context;

	List<SongEntity> downloadedSongs = new ArrayList<SongEntity>();
	/**
	 * Taken from PackageInfo in setupContent; it stays 0 if the package lookup fails.
	 */
	private int versionCode = 0; // 版本号

	List<SongEntity> favoriteSongs = new ArrayList<SongEntity>();

	List<SongEntity> recentSongs = new ArrayList<SongEntity>();

	TextView statusView;

	TextView retryView;

	int pollInterval = 1000;

	Runnable pollTask = new UpdatePollTask(this);

	/**
	 * Assigned to a Handler field, so UpdateHandlerCallback is a Handler; onResume schedules
	 * pollTask on it and onPause cancels it.
	 */
	Handler handler = new UpdateHandlerCallback(this);

	boolean loaded;

	/**
	 * Reads every row of tableName, highest conid first, into SongEntity objects, and an empty
	 * table gives an empty list. Any exception stops the loop and returns the rows read so far,
	 * for example a read from a missing column whose index came back as -1. The cursor is closed
	 * either way.
	 */
	List<SongEntity> querySongs(String tableName, SQLiteDatabase db){
		Cursor c = db.query(tableName, null, null, null, null, null, " conid desc");
		List<SongEntity> list = new ArrayList<SongEntity>();
		
		try {
			while (c.moveToNext()) {
				SongEntity song = new SongEntity();
				int idColumn = c.getColumnIndex("conid");
				int catidColumn = c.getColumnIndex("catid");
				int titleColumn = c.getColumnIndex("title");
				int playurlColumn = c.getColumnIndex("playurl");
				int playurl_hColumn = c.getColumnIndex("playurl_h");
				int pic_bColumn = c.getColumnIndex("pic_b");
				int pic_sColumn = c.getColumnIndex("pic_s");
				int starColumn = c.getColumnIndex("star");

				song.setConid(c.getInt(idColumn));
				song.setTitle(c.getString(titleColumn));
				song.setCatid(c.getInt(catidColumn));
				song.setPlayurl(c.getString(playurlColumn));
				song.setPlayurl_h(c.getString(playurl_hColumn));
				song.setPic_b(c.getString(pic_bColumn));
				song.setPic_s(c.getString(pic_sColumn));
				song.setStar(c.getString(starColumn));
				list.add(song);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}
		return list;
	}
	
	/**
	 * Returns the AgeEntity rows whose catid matches, with catid passed as a string argument. The
	 * same error and cursor handling as in querySongs applies.
	 */
	List<AgeEntity> queryAges(String tableName, SQLiteDatabase db, int catid){
		Cursor c = db.query(tableName, null, "catid = ?", new String[]{catid + ""}, null, null, " catid desc");
		List<AgeEntity> list = new ArrayList<AgeEntity>();
		
		try {
			while (c.moveToNext()) {
				AgeEntity song = new AgeEntity();
				int catidColumn = c.getColumnIndex("catid");
				int catnameColumn = c.getColumnIndex("catname");
				int introductionColumn = c.getColumnIndex("introduction");
				int catpicColumn = c.getColumnIndex("catpic");
				

				song.setCatid(c.getInt(catidColumn));
				song.setCatname(c.getString(catnameColumn));
				song.setIntroduction(c.getString(introductionColumn));
				song.setCatpic(c.getString(catpicColumn));
				
				list.add(song);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}
		return list;
	}
	
	/**
	 * Returns the PlayEntity rows for one playtype, highest conid first, reading only the id,
	 * category, type and states columns.
	 */
	List<PlayEntity> queryPlays(String tableName, String playtype, SQLiteDatabase db){
		Cursor c = db.query(tableName, null, "playtype = ?", new String[]{playtype}, null, null, " conid desc");
		List<PlayEntity> list = new ArrayList<PlayEntity>();
		
		try {
			while (c.moveToNext()) {
				PlayEntity song = new PlayEntity();
				int conidColumn = c.getColumnIndex("conid");
				int catidColumn = c.getColumnIndex("catid");
				int playtypeColumn = c.getColumnIndex("playtype");
				int statesColumn = c.getColumnIndex("states");
				
				song.setConid(c.getInt(conidColumn));
				song.setCatid(c.getInt(catidColumn));
				song.setPlaytype(c.getInt(playtypeColumn));
				song.setStates(c.getInt(statesColumn));
				
				list.add(song);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}
		return list;
	}
	
	/**
	 * Same column mapping as querySongs, limited to rows whose conid equals the given value.
	 */
	List<SongEntity> querySongsByConid(String tableName, SQLiteDatabase db, int conid){
		Cursor c = db.query(tableName, null, "conid = ?", new String[]{conid + ""}, null, null, " conid desc");
		List<SongEntity> list = new ArrayList<SongEntity>();
		
		try {
			while (c.moveToNext()) {
				SongEntity song = new SongEntity();
				int idColumn = c.getColumnIndex("conid");
				int catidColumn = c.getColumnIndex("catid");
				int titleColumn = c.getColumnIndex("title");
				int playurlColumn = c.getColumnIndex("playurl");
				int playurl_hColumn = c.getColumnIndex("playurl_h");
				int pic_bColumn = c.getColumnIndex("pic_b");
				int pic_sColumn = c.getColumnIndex("pic_s");
				int starColumn = c.getColumnIndex("star");

				song.setConid(c.getInt(idColumn));
				song.setTitle(c.getString(titleColumn));
				song.setCatid(c.getInt(catidColumn));
				song.setPlayurl(c.getString(playurlColumn));
				song.setPlayurl_h(c.getString(playurl_hColumn));
				song.setPic_b(c.getString(pic_bColumn));
				song.setPic_s(c.getString(pic_sColumn));
				song.setStar(c.getString(starColumn));
				list.add(song);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}
		return list;
	}
	
	@Override
	protected void initViews() {
		statusView = (TextView) findViewById(R.id.statusView);
		retryView = (TextView) findViewById(R.id.retryView);
	}

	@Override
	protected void setupContent() {
		
		//清空主数据
		DownloadUtils.saveIntForKey(this,0, "main_data");
		//获取应用的版本号
		PackageManager pm = this.getPackageManager();
		PackageInfo pi=null;

		try {
			pi = pm.getPackageInfo(this.getPackageName(), 0);
			versionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		// A new Handler created here on the main thread. The start task runs only after onCreate
		// returns, so by then bindListeners has already hidden the retry view and set its
		// listener.
		Handler handler = new Handler();
		handler.postDelayed(new UpdateStartTask(this), 200);
	}

	@Override
	protected void bindListeners() {
		retryView.setVisibility(View.GONE);
		retryView.setOnClickListener(new RetryClickListener(this));
	}

	/**
	 * Each call hides the retry view and posts a fresh UpdateLoadTask, so repeated calls queue
	 * repeated loads.
	 */
	void loadData() {
		statusView.setText("数据加载中...");
		retryView.setVisibility(View.GONE);
		Handler handler = new Handler();
		handler.postDelayed(new UpdateLoadTask(this), 200);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.update_layout);
		context = this;
		initViews();
		setupContent();
		bindListeners();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is consumed, which keeps the activity open; auto-repeat events
		// from a held key go to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cancels a pending pollTask so it does not fire while the activity is paused; onResume
		// posts it again.
		handler.removeCallbacks(pollTask);
	}

	@Override
	protected void onResume() {
		super.onResume();
		handler.postDelayed(pollTask, 100);
	}

}
