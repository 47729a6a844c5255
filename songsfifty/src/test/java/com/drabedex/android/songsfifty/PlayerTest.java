package com.drabedex.android.songsfifty;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.drabedex.android.songsfifty.common.SongUtil;
import com.drabedex.android.songsfifty.domain.FileModel;
import com.drabedex.android.songsfifty.down.DownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.URL;
import java.util.concurrent.Callable;

import static com.drabedex.android.songsfifty.DownloadTest.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

	File data;

	@Before
	public void device() throws Exception {
		new DownloadTest().device();
		data = data();
	}

	@After
	public void settle() throws Exception {
		new DownloadTest().settle();
	}

	/** 像播放器的 MediaPlayer 一样经本机代理读取整个视频 */
	static byte[] fetch(String proxyUrl) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(proxyUrl).openConnection(Proxy.NO_PROXY);
		InputStream in = c.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	/** 首页列表点第 i 首，打开播放页 */
	static VideoViewPlayer playFromHome(MainActivity main, int i) throws Exception {
		ListView list = (ListView) main.findViewById(R.id.music_list);
		list.getChildAt(i + 1).performClick();
		return player();
	}

	static File cached(String url) {
		return new File(Environment.getExternalStorageDirectory(), "Android/data/com.drabedex.android.songsfifty/cache/video-cache/" + SongUtil.md5Hex(url) + ".mp4");
	}

	static ShadowVideoView video(VideoViewPlayer p) {
		return shadowOf(p.videoView);
	}

	static void idle(long ms) throws Exception {
		for (long t = 0; t < ms; t += 100) {
			AppHost.step();
		}
	}

	static void seekRight(VideoViewPlayer p, int times) {
		for (int i = 0; i < times; i++) {
			p.progressSeekBar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		}
	}

	// 在线播放：经代理边播边缓存，100% 时写 FileModel 行；记最近播放、上报点击、预下载下一首；时间标签；拖动限于已缓存部分；第二次播放命中缓存
	@Test
	public void playOnlineThroughCacheProxy() throws Exception {
		final MainActivity main = home(data);
		final VideoViewPlayer p = playFromHome(main, 0);
		final FileModel song = p.fileList.get(0);
		final String proxy = played(p);
		assertTrue(proxy, proxy.startsWith("http://127.0.0.1:"));
		video(p).getOnPreparedListener().onPrepared(null);
		assertEquals(View.GONE, p.loadingProgress.getVisibility());
		idle(600);
		assertEquals("00:03", p.totalTimeText.getText().toString());
		assertEquals("00:00", p.currentTimeText.getText().toString());
		seekRight(p, 10);
		assertEquals(0, p.videoView.getCurrentPosition());

		assertArrayEquals(served(data, song.getUrl()), fetch(proxy));
		final File cache = cached(song.getUrl());
		until(new Callable<Boolean>() {
			public Boolean call() {
				return cache.exists() && "100%".equals(p.percentText.getText().toString())
						&& rows(" states = 0 and progress = 100 and url = '" + song.getUrl() + "'") == 1
						&& AppHost.server.getHits(String.valueOf(song.getConid())) == 1
						&& saved(p.fileList.get(1).getUrl(), ".mp4").exists();
			}
		});
		assertEquals(1, rows(" states = 2 and url = '" + song.getUrl() + "'"));
		seekRight(p, 2);
		assertTrue(p.videoView.getCurrentPosition() > 0);

		// 第二次播放：服务器上已无此文件，代理仍从缓存给出全部内容
		byte[] first = served(data, song.getUrl());
		new File(data, "files/" + song.getUrl().substring(song.getUrl().lastIndexOf('/') + 1)).delete();
		p.playlistView.performItemClick(null, 0, 0);
		assertArrayEquals(first, fetch(played(p)));
	}

	// 播放正在下载（排在三个等不到回应的下载后面）的一首：只暂停其他下载，它们断开后这一首接着下完
	@Test
	public void playingADownloadingSongPausesOnlyTheOtherDownloads() throws Exception {
		MainActivity main = home(data);
		ServerSocket stalled = new ServerSocket(0);
		for (int i = 0; i < 3; i++) {
			FileModel other = new FileModel();
			other.setUrl("http://127.0.0.1:" + stalled.getLocalPort() + "/stalled" + i + ".mp4");
			other.setName("stalled");
			DownloadService.startDownload(main, 0, other.getUrl(), other);
		}
		final FileModel played = (FileModel) ((ListView) main.findViewById(R.id.music_list)).getAdapter().getItem(1);
		DownloadService.startDownload(main, 1, played.getUrl(), played);
		AppHost.step();
		played(playFromHome(main, 0));
		AppHost.step();
		stalled.close();
		until(new Callable<Boolean>() {
			public Boolean call() {
				return saved(played.getUrl(), ".mp4").exists();
			}
		});
	}

	// 播放中出错：每 3 秒重试一次，第 10 次放弃：删掉该首的记录与文件，跳到下一首（先播广告）
	@Test
	public void errorRetriesEvery3sAndGivesUpAfter10() throws Exception {
		final VideoViewPlayer p = playFromHome(home(data), 0);
		played(p);
		final String conid = String.valueOf(p.fileList.get(0).getConid());
		final String url = p.fileList.get(0).getUrl();
		// 该首有一个没下完的下载（临时文件与线程记录）
		saved(url, "").getParentFile().mkdirs();
		saved(url, ".mp4.download").createNewFile();
		com.drabedex.android.songsfifty.database.DatabaseFacade.insertThreadInfo(p, new com.drabedex.android.songsfifty.domain.DownloadInfo(0, url, url, 0, 711, 711));
		for (int i = 1; i <= 9; i++) {
			video(p).getOnErrorListener().onError(null, 1, 0);
			assertEquals(View.VISIBLE, p.loadingProgress.getVisibility());
			idle(2800);
			assertEquals(i, AppHost.server.getHits(conid));
			final int n = i + 1;
			until(new Callable<Boolean>() {
				public Boolean call() {
					return AppHost.server.getHits(conid) == n;
				}
			});
		}
		assertEquals(0, p.currentIndex);
		assertTrue(saved(url, ".mp4.download").exists());
		video(p).getOnErrorListener().onError(null, 1, 0);
		assertEquals("视频文件不完整，请重新下载该文件", ShadowToast.getTextOfLatestToast());
		assertFalse(saved(url, ".mp4.download").exists());
		assertEquals(0, com.drabedex.android.songsfifty.database.DatabaseFacade.queryThreadInfos(p, url).size());
		assertEquals(1, p.currentIndex);
		assertTrue(p.isAdMode);
	}

	// 无网络、或移动网络且只允许 Wi-Fi 播放时，拒绝在线播放
	@Test
	public void offlineAndMobileDataRefusals() throws Exception {
		MainActivity main = home(data);
		network(-1);
		VideoViewPlayer p = playFromHome(main, 0);
		played(p);
		assertEquals(main.getString(R.string.msg_no_network), ShadowToast.getTextOfLatestToast());
		assertNull(video(p).getVideoPath());
		p.finish();
		network(ConnectivityManager.TYPE_MOBILE);
		p = playFromHome(main, 0);
		played(p);
		assertEquals(main.getString(R.string.msg_3g_block), ShadowToast.getTextOfLatestToast());
		assertNull(video(p).getVideoPath());
	}

	// 播放模式（3 部后停止）、顺序播放下一首、节目之间插广告、暂停/继续、锁定、播放列表选歌
	@Test
	public void playModesControlsAndPlaylist() throws Exception {
		SongSingleListActivity single = category(home(data));
		single.findViewById(R.id.songlist_all_play_layout).performClick();
		final VideoViewPlayer p = player();
		played(p);
		assertEquals(p.fileList.get(0).getName(), p.titleText.getText().toString());
		// 暂停/继续
		p.playPauseButton.performClick();
		assertEquals(ShadowVideoView.PAUSE, video(p).getCurrentVideoState());
		p.playPauseButton.performClick();
		assertEquals(ShadowVideoView.START, video(p).getCurrentVideoState());
		// 锁定：控制条隐藏并保持；解锁后显示
		p.lockButton.performClick();
		idle(3500);
		assertEquals(View.GONE, p.controlBar.getVisibility());
		assertFalse(p.controlsUnlocked);
		p.lockButton.performClick();
		AppHost.step();
		assertEquals(View.VISIBLE, p.controlBar.getVisibility());
		// 播放列表选第 3 首
		p.playlistButton.performClick();
		assertEquals(View.VISIBLE, p.playlistPanel.getVisibility());
		p.playlistView.performItemClick(null, 2, 2);
		assertTrue(p.isAdMode);
		played(p);
		assertEquals(p.fileList.get(2).getName(), p.titleText.getText().toString());
		// 3 部后停止：每首播完先播广告再播下一首（顺序循环）
		p.playModeButton.performClick();
		p.popupItem3.performClick();
		assertEquals(2, p.playLimitMode);
		for (int i = 1; i <= 3; i++) {
			video(p).getOnCompletionListener().onCompletion(null);
			assertTrue(p.isAdMode);
			video(p).getOnCompletionListener().onCompletion(null);
			assertEquals((2 + i) % 3, p.currentIndex);
		}
		assertEquals("3部播放停止", ShadowToast.getTextOfLatestToast());
		assertTrue(p.isFinishing());
	}

	// 收藏（星标加/取消）与最近播放：列表、播放、清空
	@Test
	public void favouritesAndRecentlyPlayed() throws Exception {
		MainActivity main = home(data);
		VideoViewPlayer p = playFromHome(main, 0);
		played(p);
		final String url = p.fileList.get(0).getUrl();
		p.favoriteButton.performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, rows(" states = 1 and url = '" + url + "'"));
		p.favoriteButton.performClick();
		assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
		assertEquals(0, rows(" states = 1 "));
		p.favoriteButton.performClick();
		p.finish();

		click(main, R.id.main_tab_setting_layout);
		main.findViewById(R.id.rl_my_fav).performClick();
		MyFavActivity fav = AppHost.follow(MyFavActivity.class, 10000);
		assertEquals(1, fav.listView.getAdapter().getCount());
		fav.listView.getChildAt(0).performClick();
		p = player();
		assertEquals(url, p.fileList.get(p.currentIndex).getUrl());
		p.finish();
		click(fav, R.id.clearup);
		assertEquals(0, fav.listView.getAdapter().getCount());
		assertEquals(0, rows(" states = 1 "));

		main.findViewById(R.id.rl_recently_play).performClick();
		RecentlyPlayActivity recent = AppHost.follow(RecentlyPlayActivity.class, 10000);
		assertEquals(1, recent.listView.getAdapter().getCount());
		recent.listView.getChildAt(0).performClick();
		p = player();
		assertEquals(url, p.fileList.get(p.currentIndex).getUrl());
		p.finish();
		click(recent, R.id.clearup);
		assertEquals(0, recent.listView.getAdapter().getCount());
		assertEquals(0, rows(" states = 2 "));
	}

	// 片头广告视频：来自缓存的广告列表，倒计时，“跳过”打开广告页，X 关闭播放页
	@Test
	public void preRollAdSkipAndClose() throws Exception {
		MainActivity main = home(data);
		final VideoViewPlayer p = playFromHome(main, 0);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return video(p).getVideoURIString() != null;
			}
		});
		assertTrue(p.isAdMode);
		assertEquals(cached("http://api.songs.example/files/ad1.mp4").getPath(), video(p).getVideoURIString());
		assertEquals(View.VISIBLE, p.loadingLayout.getVisibility());
		video(p).getOnPreparedListener().onPrepared(null);
		assertEquals("广告还有 3 S", p.adCountdownText.getText().toString());
		p.adActionButton.performClick();
		Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://api.songs.example/files/ad1.html", web.getStringExtra("url"));
		p.adCloseButton.performClick();
		assertTrue(p.isFinishing());
	}

	// 播放页横幅广告：isShow 为 0 时两侧栏放入替身广告视图，为 1（免广告）时没有
	@Test
	public void bannerAdsOnlyWhenIsShowIs0() throws Exception {
		MainActivity main = home(data);
		VideoViewPlayer p = playFromHome(main, 0);
		idle(1500);
		assertTrue(adViews(p) > 0);
		p.finish();
		SongUtil.saveIntSettingByKey(main, 1, "isShow");
		p = playFromHome(main, 0);
		idle(1500);
		assertNull(p.bannerAdManager);
		assertEquals(0, adViews(p));
	}

	static int adViews(VideoViewPlayer p) {
		int n = 0;
		for (android.view.ViewGroup g : new android.view.ViewGroup[] { p.leftPanel, p.rightPanel }) {
			for (int i = 0; i < g.getChildCount(); i++) {
				if (g.getChildAt(i) instanceof com.baidu.mobads.AdView || g.getChildAt(i) instanceof com.qq.e.ads.banner.BannerView) {
					n++;
				}
			}
		}
		return n;
	}
}
