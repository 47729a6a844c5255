package com.drabedex.android.songsfifty;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.drabedex.android.songsfifty.common.SongUtil;
import com.drabedex.android.songsfifty.database.DatabaseFacade;
import com.drabedex.android.songsfifty.domain.DownloadInfo;
import com.drabedex.android.songsfifty.domain.FileModel;
import com.drabedex.android.songsfifty.download.DownloadManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

	static File vol;

	// 设备：挂载一个 200M 空闲的存储卷，Wi-Fi 连接
	@Before
	public void device() throws Exception {
		AppHost.resetSingletons();
		Context app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		vol = new File(app.getFilesDir().getParentFile(), "storage/emulated/0");
		vol.mkdirs();
		shadowOf((StorageManager) app.getSystemService(Context.STORAGE_SERVICE)).addStorageVolume(
				new StorageVolumeBuilder("0", vol, "internal", Process.myUserHandle(), Environment.MEDIA_MOUNTED).build());
		ShadowStatFs.registerStats(vol, 100000, 51200, 51200);
		network(ConnectivityManager.TYPE_WIFI);
	}

	// 下一个测试前等本测试的下载线程结束（它们拿着本测试的 Context）
	@After
	public void settle() throws Exception {
		until(new Callable<Boolean>() {
			public Boolean call() {
				return !DownloadManager.getInstance().isDownloading();
			}
		});
	}

	static void network(int type) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** 样例数据复制到临时目录，测试可以改它 */
	static File data() throws Exception {
		File dir = Files.createTempDirectory("sbdata").toFile();
		File src = new File("src/test/resources/stubdata");
		new File(dir, "files").mkdirs();
		Files.copy(new File(src, "catalogue.json").toPath(), new File(dir, "catalogue.json").toPath());
		for (File f : new File(src, "files").listFiles()) {
			Files.copy(f.toPath(), new File(dir, "files/" + f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		return dir;
	}

	static MainActivity home(File data) throws Exception {
		AppHost.startServer(data);
		AppHost.throughGuide();
		final MainActivity main = AppHost.follow(MainActivity.class, 60000);
		until(new Callable<Boolean>() {
			public Boolean call() {
				ListView list = (ListView) main.findViewById(R.id.music_list);
				return list != null && list.getChildCount() > 1;
			}
		});
		return main;
	}

	/** 分类页 -> 第一个分类的列表 */
	static SongSingleListActivity category(MainActivity main) throws Exception {
		main.findViewById(R.id.main_tab_rank_layout).performClick();
		AppHost.step();
		GridView grid = (GridView) main.findViewById(R.id.song_grid);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		final SongSingleListActivity list = AppHost.follow(SongSingleListActivity.class, 10000);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return list.listView.getChildCount() == 3;
			}
		});
		return list;
	}

	/** 打开被请求的播放页；视频时长 3 秒（Robolectric 的 VideoView 未准备时时长为 0，真机为 -1） */
	static VideoViewPlayer player() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ActivityController<VideoViewPlayer> c = Robolectric.buildActivity(VideoViewPlayer.class, intent).create();
		shadowOf(c.get().videoView).setDuration(3000);
		c.start().postCreate(null).resume().visible();
		AppHost.current = c.get();
		return c.get();
	}

	/** 等播放开始；先播的广告视频直接播完，返回节目的地址 */
	static String played(final VideoViewPlayer player) throws Exception {
		until(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(player.videoView).getVideoURIString() != null || shadowOf(player.videoView).getVideoPath() != null;
			}
		});
		if (player.isAdMode) {
			shadowOf(player.videoView).getOnCompletionListener().onCompletion(null);
		}
		String path = shadowOf(player.videoView).getVideoPath();
		return path != null ? path : shadowOf(player.videoView).getVideoURIString();
	}

	static void until(Callable<Boolean> c) throws Exception {
		AppHost.runUntil(c, 20000);
	}

	static File saved(String url, String suffix) {
		return new File(vol, "qinbao/mp4/" + SongUtil.md5Hex(url) + suffix);
	}

	static byte[] served(File data, String url) throws Exception {
		return Files.readAllBytes(new File(data, "files/" + url.substring(url.lastIndexOf('/') + 1)).toPath());
	}

	static String status(ListView list, int child) {
		return ((TextView) list.getChildAt(child).findViewById(R.id.status)).getText().toString();
	}

	static int rows(String where) {
		return DatabaseFacade.queryFileModelsWhere(RuntimeEnvironment.getApplication(), where).size();
	}

	static void click(android.app.Activity a, int id) throws Exception {
		a.findViewById(id).performClick();
		AppHost.step();
	}

	static MyDownActivity myDown(MainActivity main) throws Exception {
		click(main, R.id.main_tab_setting_layout);
		main.findViewById(R.id.rl_my_down).performClick();
		return AppHost.follow(MyDownActivity.class, 10000);
	}

	/** 确定删除；后台任务跑完后、主线程收到结果前，列表的数据不变。 */
	static void confirmDelete(Adapter adapter) throws Exception {
		int count = adapter.getCount();
		final List<Runnable> held = new ArrayList<Runnable>();
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			public void execute(Runnable task) {
				held.add(task);
			}
		});
		try {
			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(1, held.size());
			held.get(0).run();
			assertEquals(count, adapter.getCount());
		} finally {
			ShadowPausedAsyncTask.overrideExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	// 首页下载图标 -> 文件落到 <vol>/qinbao/mp4，行进度 100；下载管理两页、已下载页播放、全选删除
	@Test
	public void downloadFromHomeAndManage() throws Exception {
		File data = data();
		final MainActivity main = home(data);
		final ListView list = (ListView) main.findViewById(R.id.music_list);
		final String url = ((FileModel) list.getAdapter().getItem(1)).getUrl();
		// 已下载标签页和下载管理先打开着，还没有下载
		click(main, R.id.main_tab_song_fav_layout);
		ListView done = (ListView) main.page3.getView().findViewById(R.id.music_list);
		assertEquals(0, done.getAdapter().getCount());
		click(main, R.id.main_tab_song_layout);
		ActivityController<MyDownActivity> open = Robolectric.buildActivity(MyDownActivity.class, new Intent(main, MyDownActivity.class)).setup();
		MyDownActivity down = open.get();
		assertEquals(0, down.downloadedFragment.getAdapter().getCount());
		list.getChildAt(1).findViewById(R.id.downicon).performClick();
		assertEquals("等待", status(list, 1));
		until(new Callable<Boolean>() {
			public Boolean call() {
				return "已下载".equals(status(list, 1));
			}
		});
		assertArrayEquals(served(data, url), Files.readAllBytes(saved(url, ".mp4").toPath()));
		assertFalse(saved(url, ".mp4.download").exists());
		assertEquals(1, rows(" states = 0 and progress = 100 and url = '" + url + "'"));

		// 回到下载管理：已下载页不用重开就列出它
		open.pause().resume();
		AppHost.step();
		AppHost.step();
		assertEquals(0, down.downloadingFragment.getAdapter().getCount());
		assertEquals(1, down.downloadedFragment.getAdapter().getCount());

		// 回到已下载标签页：不用重开就列出它，点行播放本地文件
		click(main, R.id.main_tab_song_fav_layout);
		assertEquals(1, done.getAdapter().getCount());
		done.getChildAt(0).performClick();
		VideoViewPlayer player = player();
		assertEquals(saved(url, ".mp4").getPath(), played(player));

		player.finish();
		// 下载管理：已下载页点行播放；编辑、全选、删除
		click(down, R.id.downloaded_Layout);
		ListView downloaded = (ListView) down.downloadedFragment.getView().findViewById(R.id.list);
		downloaded.performItemClick(downloaded.getChildAt(0), 0, 0);
		player = player();
		assertEquals(saved(url, ".mp4").getPath(), played(player));
		player.finish();
		click(down, R.id.refreshbt);
		click(down, R.id.condition2);
		click(down, R.id.condition3);
		confirmDelete(down.downloadedFragment.getAdapter());
		until(new Callable<Boolean>() {
			public Boolean call() {
				return rows(" states = 0 ") == 0 && !saved(url, ".mp4").exists();
			}
		});
		AppHost.step();
		assertEquals(0, down.downloadedFragment.getAdapter().getCount());
	}

	// 有线程记录（区间与已完成字节）时接着下载：已写的前 300 字节不再下载
	@Test
	public void resumesFromRecordedRanges() throws Exception {
		File data = data();
		final SongSingleListActivity single = category(home(data));
		final String url = single.fileModels.get(0).getUrl();
		byte[] served = served(data, url);
		saved(url, "").getParentFile().mkdirs();
		RandomAccessFile raf = new RandomAccessFile(saved(url, ".mp4.download"), "rw");
		byte[] marks = new byte[300];
		Arrays.fill(marks, (byte) 'X');
		raf.setLength(served.length);
		raf.write(marks);
		raf.close();
		DatabaseFacade.insertThreadInfo(single, new DownloadInfo(0, url, url, 300, served.length - 300, served.length));
		single.listView.getChildAt(0).findViewById(R.id.downicon).performClick();
		until(new Callable<Boolean>() {
			public Boolean call() {
				return saved(url, ".mp4").exists();
			}
		});
		byte[] got = Files.readAllBytes(saved(url, ".mp4").toPath());
		assertArrayEquals(marks, Arrays.copyOfRange(got, 0, 300));
		assertArrayEquals(Arrays.copyOfRange(served, 300, served.length), Arrays.copyOfRange(got, 300, got.length));
		assertEquals(0, DatabaseFacade.queryThreadInfos(single, url).size());
	}

	// 删除正在下载的任务：行、线程记录、临时文件都删掉
	@Test
	public void deleteRunningDownload() throws Exception {
		// 一个发出一部分数据后就停住的服务器
		final ServerSocket slow = new ServerSocket(0);
		final java.util.List<Socket> open = new java.util.Vector<Socket>();
		Thread t = new Thread(new Runnable() {
			public void run() {
				try {
					while (true) {
						final Socket s = slow.accept();
						open.add(s);
						new Thread(new Runnable() {
							public void run() {
								try {
									InputStream in = s.getInputStream();
									while (in.read() != '\n' || in.read() != '\r') {
									}
									OutputStream out = s.getOutputStream();
									out.write(("HTTP/1.1 206 Partial Content\r\nContent-Length: 100000\r\n"
											+ "Content-Range: bytes 0-99999/100000\r\n\r\n").getBytes());
									out.write(new byte[1000]);
									out.flush();
									while (in.read() != -1) {
									}
								} catch (Exception e) {
								}
							}
						}).start();
					}
				} catch (Exception e) {
				}
			}
		});
		t.setDaemon(true);
		t.start();
		File data = data();
		final String url = "http://127.0.0.1:" + slow.getLocalPort() + "/slow.mp4";
		File cat = new File(data, "catalogue.json");
		Files.write(cat.toPath(), new String(Files.readAllBytes(cat.toPath()), "UTF-8")
				.replace("http://api.songs.example/files/v1.mp4", url).getBytes("UTF-8"));
		MainActivity main = home(data);
		SongSingleListActivity single = category(main);
		int i = 0;
		while (!single.fileModels.get(i).getUrl().equals(url)) {
			i++;
		}
		single.listView.getChildAt(i).findViewById(R.id.downicon).performClick();
		until(new Callable<Boolean>() {
			public Boolean call() {
				return rows(" states = 0 and progress = 1 ") == 1;
			}
		});
		assertTrue(saved(url, ".mp4.download").exists());
		assertEquals(1, DatabaseFacade.queryThreadInfos(single, url).size());

		final MyDownActivity down = myDown(main);
		assertEquals(1, down.downloadingFragment.getAdapter().getCount());
		click(down, R.id.refreshbt);
		ListView list = (ListView) down.downloadingFragment.getView().findViewById(R.id.music_list);
		// 进度环显示这一行的进度
		assertEquals(1, (int) ReflectionHelpers.getField(list.getChildAt(0).findViewById(R.id.item_progressView), "progress"));
		list.performItemClick(list.getChildAt(0), 0, 0);
		AppHost.step();
		click(down, R.id.condition3);
		confirmDelete(down.downloadingFragment.getAdapter());
		until(new Callable<Boolean>() {
			public Boolean call() {
				return rows(" states = 0 ") == 0 && !saved(url, ".mp4.download").exists()
						&& down.downloadingFragment.getAdapter().getCount() == 0;
			}
		});
		assertEquals(0, DatabaseFacade.queryThreadInfos(down, url).size());
		// 服务器断开后被取消的任务线程结束，不再登记
		slow.close();
		for (Socket s : open) {
			s.close();
		}
		until(new Callable<Boolean>() {
			public Boolean call() {
				return !DownloadManager.getInstance().isDownloading();
			}
		});
		assertFalse(saved(url, ".mp4.download").exists());
	}

	// 移动网络且只允许 Wi-Fi 下载：暂停并弹出提示；确认后关闭该设置并下载
	@Test
	public void mobileDataAlertAndConfirm() throws Exception {
		File data = data();
		final MainActivity main = home(data);
		network(ConnectivityManager.TYPE_MOBILE);
		final ListView list = (ListView) main.findViewById(R.id.music_list);
		final String url = ((FileModel) list.getAdapter().getItem(1)).getUrl();
		list.getChildAt(1).findViewById(R.id.downicon).performClick();
		until(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing();
			}
		});
		AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("是否开启2G/3G/4G网络下载", ((TextView) alert.getWindow().findViewById(R.id.text)).getText().toString());
		assertFalse(saved(url, ".mp4").exists());
		assertTrue(SongUtil.isListDownloadEnabled(main));
		alert.getWindow().findViewById(R.id.confirm).performClick();
		until(new Callable<Boolean>() {
			public Boolean call() {
				return saved(url, ".mp4").exists();
			}
		});
		assertFalse(SongUtil.isListDownloadEnabled(main));
		assertFalse(alert.isShowing());
	}
}
