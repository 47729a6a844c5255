package com.drabedex.android.disciple;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;

import com.drabedex.android.disciple.common.DownloadUtils;
import com.drabedex.android.disciple.common.FileCacheUtils;
import com.drabedex.android.disciple.common.PrefsHelper;
import com.drabedex.android.disciple.database.DatabaseFacade;
import com.drabedex.android.disciple.domain.SongEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 与服务器相关的后台任务：目录同步、广告视频列表与预取、应用推荐、播放次数上报、每日设备信息与广告 key。 */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
	Context app;
	PrefsHelper prefs;
	File data;

	@After
	public void tearDown() throws Exception {
		AppHost.awaitDownloads();
	}

	@Before
	public void setUp() throws Exception {
		AppHost.resetSingletons();
		app = RuntimeEnvironment.getApplication();
		prefs = PrefsHelper.getInstance(app);
		data = AppHost.copyData();
	}

	/** 老用户启动：跳过引导页和数据迁移页，经 WelcomeActivity 到首页，等同步结束。 */
	MainActivity start() throws Exception {
		prefs.putString("SO1", "1");
		prefs.putString("my_update1", "1");
		prefs.putString("main_data", "0");
		AppHost.launch(WelcomePage.class, new Intent(Intent.ACTION_MAIN));
		MainActivity main = AppHost.follow(MainActivity.class, 20000);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !prefs.getString("main_data").equals("0");
			}
		});
		return main;
	}

	static void waitFor(Callable<Boolean> condition) throws Exception {
		AppHost.runUntil(condition, 30000);
	}

	List<SongEntity> songs(String where) {
		return DatabaseFacade.getSongs(app, where);
	}

	@Test
	public void catalogueSyncSavesNewVersionAndSkipsUnchangedOne() throws Exception {
		AppHost.startServer(data);
		// 旧版本（3）的数据库：升级时重建各表
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("afinal.db"), null);
		old.execSQL("create table AgeEntity(_id integer primary key)");
		old.setVersion(3);
		old.close();
		start();
		assertEquals("3", prefs.getString("main_data"));
		assertEquals(3, DatabaseFacade.getAges(app, " states = 0 ").size());
		assertEquals(3, songs("states = 3").size());
		assertEquals(3, songs("states = 2 and catid = 758").size());
		assertEquals("儿歌", songs("conid = 1002").get(0).getCatName());
		assertTrue(prefs.getString("banner").startsWith("baidu,50:qq,50"));
		// 同一 pc_version：只换版本行，歌曲不变
		AppHost.editData(data, "\"两只老虎\"", "\"两只小老虎\"");
		start();
		assertEquals("2", prefs.getString("main_data"));
		assertEquals("两只老虎", songs("conid = 1002").get(0).getTitle());
		// 新 pc_version：重建目录
		AppHost.editData(data, "\"pc_version\": \"1\"", "\"pc_version\": \"2\"");
		start();
		assertEquals("3", prefs.getString("main_data"));
		assertEquals("两只小老虎", songs("conid = 1002").get(0).getTitle());
		assertEquals("2", DatabaseFacade.getClientVersions(app).get(0).getPc_version());
	}

	@Test
	public void catalogueServerErrorShowsRetryOnUpdatePage() throws Exception {
		AppHost.editData(data, "\"app\":", "\"fail\": true, \"app\":");
		AppHost.startServer(data);
		AppHost.throughGuide();
		final MyUpdateActivity update = AppHost.follow(MyUpdateActivity.class, 20000);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return update.retryView.getVisibility() == View.VISIBLE;
			}
		});
		assertEquals("1", prefs.getString("main_data"));
		assertEquals("数据加载失败...", update.statusView.getText().toString());
		AppHost.editData(data, "\"fail\": true,", "");
		update.retryView.performClick();
		AppHost.follow(MainActivity.class, 30000);
		assertEquals("3", prefs.getString("main_data"));
		assertEquals("1", prefs.getString("my_update1"));
	}

	/** 启动取到含 conid 的广告列表（在后台线程里），再打开首页：首页按列表预取广告视频。 */
	void startWithAdList(final String conid) throws Exception {
		start();
		final File list = new File(FileCacheUtils.getVideoCacheDir(app), DownloadUtils.md5Hex("ad1"));
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return list.exists() && FileCacheUtils.readFile(list.getPath()).contains(conid);
			}
		});
		AppHost.launch(MainActivity.class, new Intent(app, MainActivity.class));
	}

	@Test
	public void adVideoListIsCachedPrefetchedAndStaleAdsDropped() throws Exception {
		AppHost.startServer(data);
		startWithAdList("9001");
		File cache = FileCacheUtils.getVideoCacheDir(app);
		final File ad1 = new File(cache, DownloadUtils.md5Hex("http://api.songs.example/files/ad1.mp4") + ".mp4");
		final long size1 = new File(data, "files/ad1.mp4").length();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ad1.length() == size1;
			}
		});
		assertEquals("ad1", prefs.getString("introduction"));
		// 新列表里没有的广告，其视频被删除；新广告被预取
		AppHost.editData(data, "\"conid\": 9001", "\"conid\": 9002");
		AppHost.editData(data, "files/ad1.mp4", "files/v1.mp4");
		startWithAdList("9002");
		final File v1 = new File(cache, DownloadUtils.md5Hex("http://api.songs.example/files/v1.mp4") + ".mp4");
		final long size2 = new File(data, "files/v1.mp4").length();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return v1.length() == size2;
			}
		});
		assertFalse(ad1.exists());
	}

	@Test
	public void recommendedAppsShowServedAppsWithoutOwnPackage() throws Exception {
		StubServer server = AppHost.startServer(data);
		server.stop();
		MoreActivity more = AppHost.launch(MoreActivity.class, new Intent());
		more.findViewById(R.id.report).performClick();
		AppHost.follow(MyAppActivity.class, 10000);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "没有相关信息".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		AppHost.startServer(data);
		// 已装但没有启动界面的应用：点它打开下载页
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.drabedex.android.songsfifty";
		shadowOf(app.getPackageManager()).installPackage(installed);
		AppHost.launch(MoreActivity.class, new Intent()).findViewById(R.id.report).performClick();
		final MyAppActivity apps = AppHost.follow(MyAppActivity.class, 10000);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return apps.listView.getAdapter().getCount() > 0;
			}
		});
		assertEquals(1, apps.songs.size());
		assertEquals("儿歌50首", apps.songs.get(0).getTitle());
		shadowOf(apps.listView).performItemClick(0);
		Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("http://api.songs.example/files/app.apk", store.getDataString());
	}

	@Test
	public void playHitIsReportedAndFailedHitsResent() throws Exception {
		StubServer server = AppHost.startServer(data);
		AppHost.wifiAndStorage();
		final ListView list = (ListView) start().findViewById(R.id.list_item);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() > 1;
			}
		});
		play(list);
		final StubServer first = server;
		// 上报线程收到回应、记下没有待上报的次数后，再停服务器
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return first.getHits("1003") == 1 && prefs.getString("1003").equals("0");
			}
		});
		// 上报失败：待上报次数记在 "1003"
		server.stop();
		play(list);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return prefs.getString("1003").equals("1");
			}
		});
		// 下次成功时连同积压的一次一起上报
		final StubServer second = AppHost.startServer(data);
		play(list);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return second.getHits("1003") == 2;
			}
		});
		assertEquals("0", prefs.getString("1003"));
	}

	/** 点首页列表第一行播放（VideoView 的时长先设好：Robolectric 未准备时给 0，真机给 -1）；先播的广告视频直接播完。 */
	void play(ListView list) throws Exception {
		list.getChildAt(1).performClick();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ActivityController<VideoViewPlayer> player = Robolectric.buildActivity(VideoViewPlayer.class, intent).create();
		shadowOf(player.get().videoView).setDuration(1000);
		player.start().resume().visible();
		final VideoViewPlayer p = player.get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(p.videoView).getVideoURIString() != null || shadowOf(p.videoView).getVideoPath() != null;
			}
		});
		if (p.autoPlay) {
			shadowOf(p.videoView).getOnCompletionListener().onCompletion(null);
		}
	}

	@Test
	public void deviceInfoAndAdKeyWaitADayThenPost() throws Exception {
		AppHost.editData(data, "\"pc_downurl\": \"\"", "\"pc_downurl\": \"files/app.apk\"");
		StubServer server = AppHost.startServer(data);
		start();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return prefs.getString("myinfo").length() > 0;
			}
		});
		// 第一次只记下时间
		assertTrue(server.getInfos().isEmpty());
		assertTrue(prefs.getString("mytime").length() > 0);
		assertEquals("", prefs.getString("mybanner"));
		String dayBefore = "" + (System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
		prefs.putString("myinfo", dayBefore);
		prefs.putString("mytime", dayBefore);
		final StubServer s = server;
		start();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return s.getInfos().size() == 1 && prefs.getString("mybanner").length() > 0;
			}
		});
		assertTrue(server.getInfos().get(0).contains("id=YOUR_APP_ID"));
		assertEquals("3;baiduapp2,baidupos2;qqapp2,qqpos2", prefs.getString("mybanner"));
	}
}
