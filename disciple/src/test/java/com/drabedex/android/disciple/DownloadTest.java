package com.drabedex.android.disciple;

import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.drabedex.android.disciple.adapter.DownloadFileHolder;
import com.drabedex.android.disciple.common.DownloadUtils;
import com.drabedex.android.disciple.database.DatabaseFacade;
import com.drabedex.android.disciple.domain.FileModel;
import com.drabedex.android.disciple.domain.ThreadInfo;
import com.drabedex.android.disciple.down.DownloadService;
import com.drabedex.android.disciple.down.ServiceSongData;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 下载视频与下载管理（issue 6）。 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	Application app;
	File vol;
	final Map<String, FileModel> last = new HashMap<String, FileModel>();

	@After
	public void tearDown() throws Exception {
		AppHost.awaitDownloads();
	}

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		AppHost.freshProcess();
		vol = AppHost.addVolume(new File(tmp.getRoot(), "sdcard0"));
		LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent i) {
				FileModel m = (FileModel) i.getSerializableExtra(DownloadService.EXTRA_APP_INFO);
				last.put(m.getUrl(), m);
			}
		}, new IntentFilter(DownloadService.ACTION_DOWNLOAD_BROAD_CAST));
	}

	static byte[] served(String url) throws Exception {
		return Files.readAllBytes(new File("src/test/resources/stubdata/files", url.substring(url.lastIndexOf('/') + 1)).toPath());
	}

	File mp4(String url) {
		return new File(vol, "qinbao/mp4/" + DownloadUtils.md5Hex(url) + ".mp4");
	}

	FileModel row(String url) {
		List<FileModel> rows = DatabaseFacade.getFilesWhere(app, " states = 0 and url = '" + url + "' ");
		return rows.isEmpty() ? null : rows.get(0);
	}

	void waitDone(final String url, final int status) throws Exception {
		AppHost.runUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				FileModel m = last.get(url);
				return m != null && m.getStatus() == status;
			}
		}, 20000);
	}

	void sync() throws Exception {
		AppHost.startService(new Intent(app, ServiceSongData.class));
		AppHost.runUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return DownloadUtils.loadIntForKey(app, "main_data") > 1 && !DatabaseFacade.getSongs(app, " states = 0 ").isEmpty();
			}
		}, 20000);
	}

	SongSingleListActivity category(int catid) {
		Intent intent = new Intent(app, SongSingleListActivity.class);
		intent.putExtra("title", "cat").putExtra("img", "http://api.songs.example/files/cat1.png").putExtra("catid", catid);
		return AppHost.launch(SongSingleListActivity.class, intent);
	}

	static FileModel item(ListView list, int i) {
		return (FileModel) list.getAdapter().getItem(i);
	}

	@Test
	public void homeIconDownloadAsksOnMobileDataThenLandsAndShowsInDownloadTab() throws Exception {
		AppHost.startServer();
		AppHost.setNetwork(ConnectivityManager.TYPE_MOBILE);
		AppHost.throughGuide();
		final MainActivity main = AppHost.follow(MainActivity.class, 60000);
		final ListView list = (ListView) main.findViewById(R.id.list_item);
		AppHost.runUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() > 1 && list.getChildCount() > 1;
			}
		}, 30000);
		// 先看一眼下载 tab（还没有下载），再回首页
		main.findViewById(R.id.layout_page3).performClick();
		AppHost.step();
		final ListView done = (ListView) main.page3.getView().findViewById(R.id.list_item);
		assertEquals(0, done.getAdapter().getCount());
		main.findViewById(R.id.home_layout_tab).performClick();
		AppHost.step();
		String url = item(list, 1).getUrl();
		list.getChildAt(1).findViewById(R.id.ivIcon2).performClick();
		assertEquals("等待", ((TextView) list.getChildAt(1).findViewById(R.id.tvState)).getText().toString());
		// 只在 WIFI 下载：暂停并询问是否开启 2G/3G/4G 下载
		AppHost.runUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		}, 10000);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否开启2G/3G/4G网络下载", ((TextView) dialog.getWindow().findViewById(R.id.d_txt_title)).getText().toString());
		assertFalse(mp4(url).exists());
		dialog.getWindow().findViewById(R.id.d_btnOk).performClick();
		waitDone(url, FileModel.STATUS_COMPLETE);
		assertFalse(DownloadUtils.isWifiOnlyDownload(app));
		assertArrayEquals(served(url), Files.readAllBytes(mp4(url).toPath()));
		assertEquals(100, row(url).getProgress());
		AppHost.runUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "已下载".equals(((TextView) list.getChildAt(1).findViewById(R.id.tvState)).getText().toString());
			}
		}, 5000);
		// 点这一行打开播放器
		list.getChildAt(1).performClick();
		VideoViewPlayer player = PlayerTest.followPlayer();
		assertEquals(url, player.currentFile().getUrl());
		player.finish();
		// 回到下载 tab（FragmentPage3）：不用重开就列出刚下完的视频
		main.findViewById(R.id.layout_page3).performClick();
		AppHost.step();
		assertEquals(1, done.getAdapter().getCount());
		assertEquals(url, item(done, 0).getUrl());
	}

	/** 被杀掉的下载留下的 .download 文件和线程记录：前 half 个字节已下完。 */
	File recorded(String url, int half) throws Exception {
		int len = served(url).length;
		File part = new File(vol, "qinbao/mp4/" + DownloadUtils.md5Hex(url) + ".mp4.download");
		part.getParentFile().mkdirs();
		byte[] x = new byte[len];
		Arrays.fill(x, (byte) 'X');
		Files.write(part.toPath(), x);
		DatabaseFacade.saveThreadInfo(app, new ThreadInfo(0, url, url, 0, len / 2 - 1, half));
		DatabaseFacade.saveThreadInfo(app, new ThreadInfo(1, url, url, len / 2, len - 1, len - len / 2));
		return part;
	}

	@Test
	public void downloadResumesFromRecordedRanges() throws Exception {
		AppHost.startServer();
		AppHost.setNetwork(ConnectivityManager.TYPE_WIFI);
		sync();
		SongSingleListActivity act = category(101);
		ListView list = (ListView) act.findViewById(R.id.single_list_view);
		AppHost.step();
		String url = item(list, 0).getUrl();
		byte[] server = served(url);
		int len = server.length;
		recorded(url, 100);
		list.getChildAt(0).findViewById(R.id.ivIcon2).performClick();
		waitDone(url, FileModel.STATUS_COMPLETE);
		// 已记录的区间不再下载（仍是 X），其余来自服务器
		byte[] got = Files.readAllBytes(mp4(url).toPath());
		byte[] want = server.clone();
		Arrays.fill(want, 0, 100, (byte) 'X');
		Arrays.fill(want, len / 2, len, (byte) 'X');
		assertArrayEquals(want, got);
		assertTrue(DatabaseFacade.getThreadInfos(app, url).isEmpty());
	}

	@Test
	public void serverErrorLeavesStatus5() throws Exception {
		File data = tmp.newFolder("data");
		for (File f : new File("src/test/resources/stubdata").listFiles()) {
			if (f.isFile()) {
				Files.copy(f.toPath(), new File(data, f.getName()).toPath());
			}
		}
		new File(data, "files").mkdirs();
		AppHost.startServer(data);
		AppHost.setNetwork(ConnectivityManager.TYPE_WIFI);
		sync();
		SongSingleListActivity act = category(101);
		ListView list = (ListView) act.findViewById(R.id.single_list_view);
		AppHost.step();
		String url = item(list, 0).getUrl();
		list.getChildAt(0).findViewById(R.id.ivIcon2).performClick();
		waitDone(url, FileModel.STATUS_DOWNLOAD_ERROR);
		AppHost.step();
		assertEquals("错误", ((TextView) list.getChildAt(0).findViewById(R.id.tvState)).getText().toString());
		assertFalse(mp4(url).exists());
		assertEquals(FileModel.STATUS_DOWNLOAD_ERROR, row(url).getStatus());
	}

	@Test
	public void manageDownloadsDeleteRunningPlayAndDeleteDownloaded() throws Exception {
		AppHost.startServer();
		AppHost.setNetwork(ConnectivityManager.TYPE_WIFI);
		sync();
		// 下载管理开着时下完一个：回到下载管理，已下载页不用重开就列出它
		ActivityController<MyDownActivity> open = Robolectric.buildActivity(MyDownActivity.class, new Intent(app, MyDownActivity.class)).setup();
		SongSingleListActivity act = category(101);
		ListView songs = (ListView) act.findViewById(R.id.single_list_view);
		AppHost.step();
		final FileModel fin = item(songs, 0);
		songs.getChildAt(0).findViewById(R.id.ivIcon2).performClick();
		waitDone(fin.getUrl(), FileModel.STATUS_COMPLETE);
		open.pause().resume();
		AppHost.step();
		AppHost.step();
		assertEquals(1, open.get().downloadedFragment.getAdapter().getCount());
		open.pause().stop().destroy();
		// 一个下到一半的下载
		FileModel run = item(songs, 1);
		run.setStates(0);
		run.setProgress(50);
		run.setUpdateTime("1");
		DatabaseFacade.saveFile(app, run);
		final File part = recorded(run.getUrl(), 10);

		MyDownActivity down = AppHost.launch(MyDownActivity.class, new Intent(app, MyDownActivity.class));
		AppHost.step();
		final ListView downloading = (ListView) down.downloadingFragment.getView().findViewById(R.id.list_item);
		assertEquals(1, downloading.getAdapter().getCount());
		assertEquals(run.getUrl(), item(downloading, 0).getUrl());
		// 进度环显示这一行的进度
		assertEquals(50, (int) ReflectionHelpers.getField(((DownloadFileHolder) downloading.getChildAt(0).getTag()).progressView, "progress"));
		// 编辑（全选显示勾选框）→ 勾选 → 删除 → 确定
		down.selectAllButton.performClick();
		AppHost.step();
		shadowOf(downloading).performItemClick(0);
		AppHost.step();
		down.downloadedTab.performClick();
		confirmDeleteKeepsListUntilMainThread(downloading);
		AppHost.runUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// 后台删除文件和记录，之后刷新列表
				return !part.exists() && downloading.getAdapter().getCount() == 0;
			}
		}, 10000);
		assertEquals(null, row(run.getUrl()));
		assertTrue(DatabaseFacade.getThreadInfos(app, run.getUrl()).isEmpty());

		// 已下载页：点一行播放本地文件
		down.selectAllButton.performClick();
		down.downloadedPanel.performClick();
		AppHost.step();
		ListView downloaded = (ListView) down.downloadedFragment.getView().findViewById(R.id.list_item);
		assertEquals(fin.getUrl(), item(downloaded, 0).getUrl());
		shadowOf(downloaded).performItemClick(0);
		final VideoViewPlayer player = PlayerTest.followPlayer();
		AppHost.runUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf((VideoView) player.findViewById(R.id.my_play_video_view)).getVideoURIString() != null;
			}
		}, 5000);
		assertEquals(mp4(fin.getUrl()).getPath(), shadowOf(player.videoView).getVideoURIString());

		// 已下载页：编辑 → 勾选 → 删除 → 确定，记录与文件都删掉
		down.selectAllButton.performClick();
		AppHost.step();
		shadowOf(downloaded).performItemClick(0);
		AppHost.step();
		down.downloadedTab.performClick();
		confirmDeleteKeepsListUntilMainThread(downloaded);
		AppHost.runUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !mp4(fin.getUrl()).exists();
			}
		}, 10000);
		assertEquals(null, row(fin.getUrl()));
		AppHost.step();
		assertEquals(0, downloaded.getAdapter().getCount());
	}

	/** 确定删除；后台任务跑完后、主线程收到结果前，列表的数据不变。 */
	static void confirmDeleteKeepsListUntilMainThread(ListView list) {
		int count = list.getAdapter().getCount();
		final List<Runnable> held = new ArrayList<Runnable>();
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			@Override
			public void execute(Runnable r) {
				held.add(r);
			}
		});
		try {
			((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(1, held.size());
			held.get(0).run();
			assertEquals(count, list.getAdapter().getCount());
		} finally {
			ShadowPausedAsyncTask.overrideExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}
}
