package com.drabedex.android.songsfifty;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.drabedex.android.songsfifty.common.PreferenceHelper;
import com.drabedex.android.songsfifty.common.SongUtil;
import com.drabedex.android.songsfifty.database.DatabaseFacade;
import com.drabedex.android.songsfifty.down.ServiceSongData;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 引导页与首次运行，以及目录同步（ServiceSongData -> SongDataThread -> 数据库 -> main_data）。 */
@RunWith(RobolectricTestRunner.class)
public class CatalogueSyncTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	Context ctx;

	@Before
	public void setUp() throws Exception {
		AppHost.resetApp();
		ctx = RuntimeEnvironment.getApplication();
	}

	int mainData() {
		return SongUtil.getIntSettingByKey(ctx, "main_data");
	}

	// 再同步一次，等到 main_data 变为 expected（每一步都与上一步的值不同）
	void sync(final int expected) throws Exception {
		ctx.startService(new Intent(ctx, ServiceSongData.class));
		AppHost.runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return mainData() == expected;
			}
		}, 20000);
	}

	@Test
	public void guidePagesThenFirstSyncAndNextStartSkipsGuide() throws Exception {
		AppHost.startServer();
		WelcomePage page = AppHost.launch(WelcomePage.class, new Intent(Intent.ACTION_MAIN));
		assertEquals(4, page.viewPager.getAdapter().getCount());
		page.viewPager.setCurrentItem(3);
		AppHost.step();
		assertEquals(View.VISIBLE, page.startButton.getVisibility());
		page.viewPager.setCurrentItem(1);
		AppHost.step();
		assertEquals(View.GONE, page.startButton.getVisibility());
		page.viewPager.setCurrentItem(3);
		page.startButton.performClick();
		assertEquals(1, SongUtil.getSo1Setting(ctx));
		AppHost.follow(MyUpdateActivity.class, 20000);
		AppHost.follow(MainActivity.class, 30000);
		// 新版本：目录写入数据库
		assertEquals(3, mainData());
		assertEquals(1, SongUtil.getIntSettingByKey(ctx, "my_update1"));
		assertEquals(7, DatabaseFacade.querySongs(ctx, "states = 0").size());
		assertEquals(3, DatabaseFacade.querySongs(ctx, "states = 3").size());
		assertEquals(3, DatabaseFacade.queryAges(ctx, " states = 0 ").size());
		assertEquals("1", DatabaseFacade.queryClientVersions(ctx).get(0).getPc_version());
		assertTrue(PreferenceHelper.getInstance(ctx).getString("banner").startsWith("baidu,50"));
		// 下次启动跳过引导页
		WelcomePage again = AppHost.launch(WelcomePage.class, new Intent(Intent.ACTION_MAIN));
		assertTrue(again.isFinishing());
		assertEquals(WelcomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void samePcVersionKeepsCatalogueNewVersionReplacesItErrorKeepsIt() throws Exception {
		File data = AppHost.copyData(tmp.newFolder());
		AppHost.startServer(data);
		// 旧版本（3）的数据库：没有升级监听时重建各表
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(ctx.getDatabasePath("afinal.db"), null);
		old.execSQL("create table AgeEntity(_id integer primary key)");
		old.setVersion(3);
		old.close();
		sync(3);
		AppHost.editData(data, "两只老虎", "两只小老虎");
		sync(2);
		assertEquals(0, DatabaseFacade.querySongs(ctx, "title = '两只小老虎'").size());
		AppHost.editData(data, "\"pc_version\": \"1\"", "\"pc_version\": \"2\"");
		sync(3);
		assertEquals(1, DatabaseFacade.querySongs(ctx, "title = '两只小老虎'").size());
		assertEquals(0, DatabaseFacade.querySongs(ctx, "title = '两只老虎'").size());
		assertEquals("2", DatabaseFacade.queryClientVersions(ctx).get(0).getPc_version());
		// 已有数据时服务器出错：仍算"未更新"，数据保留
		AppHost.editData(data, "\"app\": {", "\"fail\": true, \"app\": {");
		sync(2);
		assertEquals(7, DatabaseFacade.querySongs(ctx, "states = 0").size());
	}

	@Test
	public void serverErrorOnFirstRunShowsRetryWhichLoads() throws Exception {
		File data = AppHost.copyData(tmp.newFolder(), "\"app\": {", "\"fail\": true, \"app\": {");
		AppHost.startServer(data);
		SongUtil.saveSo1Setting(ctx, "1");
		AppHost.launch(WelcomePage.class, new Intent(Intent.ACTION_MAIN));
		final MyUpdateActivity update = AppHost.follow(MyUpdateActivity.class, 20000);
		AppHost.runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return update.retryButton.getVisibility() == View.VISIBLE;
			}
		}, 20000);
		assertEquals(1, mainData());
		assertEquals("数据加载失败...", update.messageView.getText().toString());
		AppHost.editData(data, "\"fail\": true, ", "");
		update.retryButton.performClick();
		AppHost.follow(MainActivity.class, 30000);
		assertEquals(7, DatabaseFacade.querySongs(ctx, "states = 0").size());
	}
}
