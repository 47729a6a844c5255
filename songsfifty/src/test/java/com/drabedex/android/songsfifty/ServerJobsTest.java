package com.drabedex.android.songsfifty;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.ListView;

import com.drabedex.android.songsfifty.common.FileUtils;
import com.drabedex.android.songsfifty.common.PreferenceHelper;
import com.drabedex.android.songsfifty.common.SongUtil;
import com.drabedex.android.songsfifty.database.DatabaseFacade;
import com.drabedex.android.songsfifty.domain.FileModel;
import com.drabedex.android.songsfifty.domain.SongEntity;
import com.drabedex.android.songsfifty.down.ServiceSongData;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 后台与服务器的作业：广告视频列表与预取、推荐应用、播放次数上报、每日设备信息、每日广告 key。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ServerJobsTest {

	static final long TWO_DAYS = 2L * 24 * 60 * 60 * 1000;
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	Context ctx;

	@Before
	public void setUp() throws Exception {
		AppHost.resetApp();
		ctx = RuntimeEnvironment.getApplication();
	}

	MainActivity startHome() throws Exception {
		SongUtil.saveSo1Setting(ctx, "1");
		SongUtil.saveIntSettingByKey(ctx, 1, "my_update1");
		AppHost.launch(WelcomePage.class, new Intent(Intent.ACTION_MAIN));
		return AppHost.follow(MainActivity.class, 30000);
	}

	String pref(String key) {
		return PreferenceHelper.getInstance(ctx).getString(key);
	}

	void waitPref(final String key, final String value) throws Exception {
		AppHost.runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return value.equals(pref(key));
			}
		}, 30000);
	}

	@Test
	public void adVideoListCachedAndPrefetchedOldAdsDropped() throws Exception {
		File data = AppHost.copyData(tmp.newFolder());
		AppHost.startServer(data);
		startHome();
		final File cache = FileUtils.getVideoCacheDir(ctx);
		final File list = new File(cache, SongUtil.md5Hex("ad1"));
		// 启动时在后台取广告列表；取到后打开首页，首页按列表预取广告视频
		AppHost.runUntil(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return list.exists() && new String(Files.readAllBytes(list.toPath()), "UTF-8").contains("广告一");
			}
		}, 30000);
		MainActivity main = AppHost.launch(MainActivity.class, new Intent(ctx, MainActivity.class));
		final File ad = new File(cache, SongUtil.md5Hex("http://api.songs.example/files/ad1.mp4") + ".mp4");
		final long size = new File(data, "files/ad1.mp4").length();
		AppHost.runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ad.length() == size;
			}
		}, 30000);
		assertEquals("ad1", pref("introduction"));
		// 新列表里没有的旧广告，其缓存视频被删除
		AppHost.editData(data, "9001", "9002", "files/ad1.mp4", "files/v1.mp4");
		SongUtil.startSyncTask(main);
		AppHost.runUntil(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return !ad.exists() && new String(Files.readAllBytes(list.toPath()), "UTF-8").contains("files/v1.mp4");
			}
		}, 30000);
	}

	@Test
	public void recommendedAppsFromServerWithoutOwnPackage() throws Exception {
		AppHost.startServer();
		MainActivity main = startHome();
		main.findViewById(R.id.main_tab_setting_layout).performClick();
		AppHost.step();
		main.findViewById(R.id.rl_more).performClick();
		MoreActivity more = AppHost.follow(MoreActivity.class, 5000);
		more.findViewById(R.id.setting_item_layout6).performClick();
		final MyAppActivity apps = AppHost.follow(MyAppActivity.class, 5000);
		AppHost.runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return apps.listView.getAdapter().getCount() > 0 && apps.listView.getChildCount() > 0;
			}
		}, 30000);
		assertEquals(1, apps.listView.getAdapter().getCount());
		List<SongEntity> rows = DatabaseFacade.querySongs(ctx, "states = 1");
		assertEquals(1, rows.size());
		assertEquals("com.drabedex.android.disciple", rows.get(0).getPic_b());
		// 未安装：点击打开下载地址
		apps.listView.performItemClick(apps.listView.getChildAt(0), 0, 0);
		Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://api.songs.example/files/app.apk", view.getDataString());
		// 已装但没有启动界面：同样打开下载地址
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.drabedex.android.disciple";
		shadowOf(ctx.getPackageManager()).installPackage(installed);
		final MyAppActivity again = AppHost.launch(MyAppActivity.class, new Intent(ctx, MyAppActivity.class));
		AppHost.runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return again.listView.getChildCount() > 0;
			}
		}, 30000);
		again.listView.performItemClick(again.listView.getChildAt(0), 0, 0);
		assertEquals(view.getDataString(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
	}

	@Test
	public void playHitReportedFailuresKeptAndResent() throws Exception {
		AppHost.startServer();
		MainActivity main = startHome();
		final ListView list = (ListView) main.findViewById(R.id.music_list);
		AppHost.runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == 4;
			}
		}, 30000);
		// 播放器每次播放启动的上报线程（FileModelSaveTask -> updateHits），用首页第一行（数鸭子, conid 1003）
		FileModel song = (FileModel) list.getAdapter().getItem(1);
		// 服务器不可达：这次上报记入待上报次数
		String port = System.getProperty("http.proxyPort");
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		SongUtil.updateHitsAsync(ctx, song);
		waitPref("1003", "1");
		System.setProperty("http.proxyPort", port);
		assertEquals(0, AppHost.server.getHits("1003"));
		// 下次成功上报后补发
		SongUtil.updateHitsAsync(ctx, song);
		AppHost.runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return AppHost.server.getHits("1003") == 2;
			}
		}, 30000);
		waitPref("1003", "0");
	}

	@Test
	public void deviceInfoUploadedOncePerDay() throws Exception {
		AppHost.startServer();
		PreferenceHelper.getInstance(ctx).putString("myinfo", "" + (System.currentTimeMillis() - TWO_DAYS));
		startHome();
		AppHost.runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return AppHost.server.getInfos().size() == 1;
			}
		}, 30000);
		String body = AppHost.server.getInfos().get(0);
		assertTrue(body, body.contains("id=YOUR_APP_ID") && body.contains("info="));
		assertTrue(Long.parseLong(pref("myinfo")) > System.currentTimeMillis() - 60000);
		// 同一天再次打开首页：不再上传
		AppHost.launch(MainActivity.class, new Intent());
		for (int i = 0; i < 20; i++) {
			AppHost.step();
		}
		assertEquals(1, AppHost.server.getInfos().size());
	}

	@Test
	public void adKeyFetchedDailyAfterSyncWhenPcDownurlSet() throws Exception {
		File data = AppHost.copyData(tmp.newFolder(), "\"pc_downurl\": \"\"", "\"pc_downurl\": \"x\"");
		AppHost.startServer(data);
		String old = "" + (System.currentTimeMillis() - TWO_DAYS);
		PreferenceHelper.getInstance(ctx).putString("mytime", old);
		startHome();
		waitPref("mybanner", "3;baiduapp2,baidupos2;qqapp2,qqpos2");
		assertFalse(old.equals(pref("mytime")));
		// pc_downurl 为空时不取
		AppHost.editData(data, "\"pc_downurl\": \"x\"", "\"pc_downurl\": \"\"");
		PreferenceHelper.getInstance(ctx).putString("mytime", old);
		ctx.startService(new Intent(ctx, ServiceSongData.class));
		AppHost.runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return SongUtil.getIntSettingByKey(ctx, "main_data") == 2;
			}
		}, 30000);
		assertEquals(old, pref("mytime"));
	}
}
