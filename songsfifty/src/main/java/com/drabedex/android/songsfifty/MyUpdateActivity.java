/*
 * Startup data screen. Four query helpers read rows from a given SQLiteDatabase table into entity
 * lists, and they share one cursor pattern. initData resets "main_data" to 0, reads the app's
 * version code, and posts DataInitRunnable after 200 ms. showLoading shows a loading message,
 * hides the retry button, and posts SongMigrationRunnable after 200 ms. updateCheckTask runs on
 * updateHandler only while the activity is resumed: it is posted in onResume and removed in
 * onPause. A first back press is swallowed.
 */
package com.drabedex.android.songsfifty;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.drabedex.android.songsfifty.common.SongUtil;
import com.drabedex.android.songsfifty.domain.AgeEntity;
import com.drabedex.android.songsfifty.domain.PlayEntity;
import com.drabedex.android.songsfifty.domain.SongEntity;

import java.util.ArrayList;
import java.util.List;

public class MyUpdateActivity extends BaseActivity {

	Context context;
	TextView messageView;

	TextView retryButton;

	boolean checking;

	/**
	 * Stays 0 if the package lookup in initData fails.
	 */
	private int versionCode = 0;

	List<SongEntity> songs = new ArrayList<SongEntity>();
	List<SongEntity> recentSongs = new ArrayList<SongEntity>();
	List<SongEntity> favoriteSongs = new ArrayList<SongEntity>();

	int retryDelay = 1000;
	/**
	 * Both objects are built when the activity is constructed and are given this activity.
	 * onResume posts one to the other, and onPause removes it.
	 */
	Runnable updateCheckTask = new DataPollRunnable(this);
	Handler updateHandler = new DataLoadHandler(this);

	List<SongEntity> querySongsByConid(String table,
									   SQLiteDatabase sqliteDatabase, int conid) {
		// The int is bound as a text argument, so conid 12 becomes "12". The query runs outside
		// the try, so an exception it throws reaches the caller and no cursor is left open.
		Cursor cursor = sqliteDatabase.query(table, null, "conid = ?",
				new String[] { "" + conid }, null, null, " conid desc");
		List<SongEntity> list = new ArrayList<SongEntity>();
		try {
			SongEntity songEntity = null;
			while (cursor.moveToNext()) {
				songEntity = new SongEntity();
				// Column indices are looked up again for each row. A missing column gives -1 and
				// the getter throws. The catch then prints the error and the rows read so far are
				// returned.
				int conidIndex = cursor.getColumnIndex("conid");
				int catidIndex = cursor.getColumnIndex("catid");
				int titleIndex = cursor.getColumnIndex("title");
				int playurlIndex = cursor.getColumnIndex("playurl");
				int playurlhIndex = cursor.getColumnIndex("playurl_h");
				int picbIndex = cursor.getColumnIndex("pic_b");
				int picsIndex = cursor.getColumnIndex("pic_s");
				int starIndex = cursor.getColumnIndex("star");

				songEntity.setConid(cursor.getInt(conidIndex));
				songEntity.setTitle(cursor.getString(titleIndex));
				songEntity.setCatid(cursor.getInt(catidIndex));
				songEntity.setPlayurl(cursor.getString(playurlIndex));
				songEntity.setPlayurl_h(cursor.getString(playurlhIndex));
				songEntity.setPic_b(cursor.getString(picbIndex));
				songEntity.setPic_s(cursor.getString(picsIndex));
				songEntity.setStar(cursor.getString(starIndex));

				list.add(songEntity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The cursor is closed in finally whether the loop ends normally or with an exception.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return list;
	}

	List<AgeEntity> queryAges(String table, SQLiteDatabase sqliteDatabase,
							  int catid) {
		// Same pattern as querySongsByConid, filtered by catid and mapped to AgeEntity fields.
		Cursor cursor = sqliteDatabase.query(table, null, "catid = ?",
				new String[] { catid + "" }, null, null, " catid desc");
		List<AgeEntity> list = new ArrayList<AgeEntity>();
		try {
			AgeEntity ageEntity = null;
			while (cursor.moveToNext()) {
				ageEntity = new AgeEntity();
				int catidIndex = cursor.getColumnIndex("catid");
				int catnameIndex = cursor.getColumnIndex("catname");
				int introductionIndex = cursor.getColumnIndex("introduction");
				int catpicIndex = cursor.getColumnIndex("catpic");

				ageEntity.setCatid(cursor.getInt(catidIndex));
				ageEntity.setCatname(cursor.getString(catnameIndex));
				ageEntity.setIntroduction(cursor.getString(introductionIndex));
				ageEntity.setCatpic(cursor.getString(catpicIndex));

				list.add(ageEntity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return list;
	}

	List<SongEntity> querySongsAll(String table, SQLiteDatabase sqliteDatabase) {
		// No selection, so every row in the table is returned, highest conid first.
		Cursor cursor = sqliteDatabase.query(table, null, null, null, null,
				null, " conid desc");
		List<SongEntity> list = new ArrayList<SongEntity>();
		try {
			SongEntity songEntity = null;
			while (cursor.moveToNext()) {
				songEntity = new SongEntity();
				int conidIndex = cursor.getColumnIndex("conid");
				int catidIndex = cursor.getColumnIndex("catid");
				int titleIndex = cursor.getColumnIndex("title");
				int playurlIndex = cursor.getColumnIndex("playurl");
				int playurlhIndex = cursor.getColumnIndex("playurl_h");
				int picbIndex = cursor.getColumnIndex("pic_b");
				int picsIndex = cursor.getColumnIndex("pic_s");
				int starIndex = cursor.getColumnIndex("star");

				songEntity.setConid(cursor.getInt(conidIndex));
				songEntity.setTitle(cursor.getString(titleIndex));
				songEntity.setCatid(cursor.getInt(catidIndex));
				songEntity.setPlayurl(cursor.getString(playurlIndex));
				songEntity.setPlayurl_h(cursor.getString(playurlhIndex));
				songEntity.setPic_b(cursor.getString(picbIndex));
				songEntity.setPic_s(cursor.getString(picsIndex));
				songEntity.setStar(cursor.getString(starIndex));

				list.add(songEntity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return list;
	}

	List<PlayEntity> queryPlays(String name, String playtype,
								SQLiteDatabase sqliteDatabase) {
		// The table name comes from the name parameter. playtype is matched as a string, but
		// states and playtype are read back as ints.
		Cursor cursor = sqliteDatabase.query(name, null, "playtype = ?",
				new String[] { playtype }, null, null, " conid desc");
		List<PlayEntity> list = new ArrayList<PlayEntity>();
		try {
			PlayEntity playEntity = null;
			while (cursor.moveToNext()) {
				playEntity = new PlayEntity();
				int conidIndex = cursor.getColumnIndex("conid");
				int catidIndex = cursor.getColumnIndex("catid");
				int playtypeIndex = cursor.getColumnIndex("playtype");
				int statesIndex = cursor.getColumnIndex("states");

				playEntity.setConid(cursor.getInt(conidIndex));
				playEntity.setCatid(cursor.getInt(catidIndex));
				playEntity.setPlaytype(cursor.getInt(playtypeIndex));
				playEntity.setStates(cursor.getInt(statesIndex));

				list.add(playEntity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return list;
	}

	@Override
	protected void initViews() {
		messageView = (TextView) findViewById(R.id.progress_message);
		retryButton = (TextView) findViewById(R.id.retry_button);
	}

	@Override
	protected void initData() {

		// Runs on every start, before the delayed data work is posted.
		SongUtil.saveIntSettingByKey(MyUpdateActivity.this, 0, "main_data");

		// 获取当前应用的版本号
		try {
			versionCode = getPackageManager().getPackageInfo(getPackageName(),0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// The Handler is created on the UI thread, so the runnable also runs there, 200 ms later.
		new Handler().postDelayed(new DataInitRunnable(this), 200);
	}

	@Override
	protected void initListeners() {

		// 设置重试按钮不可见
		retryButton.setVisibility(View.GONE);

		retryButton.setOnClickListener(new RetryClickListener(this));
	}

	void showLoading() {

		messageView.setText("数据加载中...");
		retryButton.setVisibility(View.GONE);

		// Same 200 ms delay as the first load, but it posts the migration runnable.
		new Handler().postDelayed(new SongMigrationRunnable(this), 200);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_active_update);
		context = this;
		initViews();
		initData();
		initListeners();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a first back press, with repeat count 0, is consumed by returning true. Repeated
		// back events and all other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			return true;

		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops a pending update check while the screen is in the background. onResume posts it
		// again after 100 ms.
		updateHandler.removeCallbacks(updateCheckTask);
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateHandler.postDelayed(updateCheckTask, 100);
	}

}
