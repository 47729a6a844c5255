package com.drabedex.android.disciple;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;

import com.baidu.mobads.AdView;
import com.drabedex.android.disciple.common.DownloadUtils;
import com.drabedex.android.disciple.common.FileCacheUtils;
import com.drabedex.android.disciple.database.DatabaseFacade;
import com.drabedex.android.disciple.domain.FileModel;
import com.drabedex.android.disciple.db.FinalDbProvider;
import com.drabedex.android.disciple.domain.PlayEntity;
import com.drabedex.android.disciple.domain.PlayListEntity;
import com.drabedex.android.disciple.domain.SongEntity;
import com.drabedex.android.disciple.down.DownloadService;
import com.drabedex.android.disciple.down.ServiceSongData;
import com.qq.e.ads.banner.BannerView;

import net.tsz.afinal.FinalDb;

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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowVideoView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 播放器、缓存代理、收藏与最近播放、广告（issue 7）。 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	Application app;
	File vol;

	@After
	public void tearDown() throws Exception {
		AppHost.awaitDownloads();
	}

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		AppHost.freshProcess();
		vol = AppHost.addVolume(new File(tmp.getRoot(), "sdcard0"));
		AppHost.startServer();
		AppHost.setNetwork(ConnectivityManager.TYPE_WIFI);
		AppHost.startService(new Intent(app, ServiceSongData.class));
		AppHost.runUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return DownloadUtils.loadIntForKey(app, "main_data") > 1 && !DatabaseFacade.getSongs(app, " states = 0 ").isEmpty();
			}
		}, 20000);
	}

	/** 分类列表（儿歌）点第 i 行打开播放器，等它设好视频地址。 */
	VideoViewPlayer play(int i) throws Exception {
		Intent intent = new Intent(app, SongSingleListActivity.class);
		intent.putExtra("title", "cat").putExtra("img", "http://api.songs.example/files/cat1.png").putExtra("catid", 101);
		SongSingleListActivity list = AppHost.launch(SongSingleListActivity.class, intent);
		AppHost.step();
		ListView rows = (ListView) list.findViewById(R.id.single_list_view);
		rows.getChildAt(i).performClick();
		final VideoViewPlayer player = followPlayer();
		AppHost.runUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return video(player).getVideoPath() != null || video(player).getVideoURIString() != null
						|| ShadowToast.shownToastCount() > 0;
			}
		}, 5000);
		return player;
	}

	/** 打开被请求的播放器；在它显示（开始每 500ms 读进度）前，像已准备好的媒体一样给出时长。 */
	static VideoViewPlayer followPlayer() throws Exception {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ActivityController<VideoViewPlayer> c = Robolectric.buildActivity(VideoViewPlayer.class, next).create();
		video(c.get()).setDuration(10000);
		AppHost.current = c.start().postCreate(null).resume().visible().get();
		return c.get();
	}

	static ShadowVideoView video(VideoViewPlayer p) {
		return shadowOf(p.videoView);
	}

	/** 像 MediaPlayer 一样从播放器的地址（本机代理）读取视频。 */
	static byte[] fetch(String url) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection(Proxy.NO_PROXY);
		InputStream in = c.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n;
		while ((n = in.read(b)) != -1) {
			out.write(b, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	static byte[] served(String url) throws Exception {
		return Files.readAllBytes(new File("src/test/resources/stubdata/files", url.substring(url.lastIndexOf('/') + 1)).toPath());
	}

	List<FileModel> rows(String where) {
		return DatabaseFacade.getFilesWhere(app, where);
	}

	@Test
	public void playOnlineThroughProxyCachesAndReplaysFromCacheWithoutServer() throws Exception {
		final VideoViewPlayer p = play(0);
		final String url = p.currentFile().getUrl();
		String proxyUrl = video(p).getVideoPath();
		assertTrue(proxyUrl, proxyUrl.startsWith("http://127.0.0.1:"));
		// 进度条只能拖到已缓存的部分
		SeekBar.OnSeekBarChangeListener seek = shadowOf(p.seekBar).getOnSeekBarChangeListener();
		seek.onProgressChanged(p.seekBar, 50, true);
		assertEquals(0, p.videoView.getCurrentPosition());
		assertArrayEquals(served(url), fetch(proxyUrl));
		final File cached = new File(FileCacheUtils.getVideoCacheDir(app), DownloadUtils.md5Hex(url) + ".mp4");
		AppHost.runUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return p.seekBar.getSecondaryProgress() == 100;
			}
		}, 5000);
		assertTrue(cached.exists());
		assertEquals(100, rows(" states = 0 and url = '" + url + "' ").get(0).getProgress());
		seek.onProgressChanged(p.seekBar, 50, true);
		assertEquals(5000, p.videoView.getCurrentPosition());
		// 时间标签（每 500ms 刷新）
		AppHost.runUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "00:05".equals(p.positionText.getText().toString());
			}
		}, 5000);
		assertEquals("00:10", p.durationText.getText().toString());
		// 最近播放记录
		assertEquals(url, rows(" states = 2 ").get(0).getUrl());
		// 播放时预先下载下一个
		final String next = p.playlistFiles.get(1).getUrl();
		AppHost.runUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return DownloadUtils.getLocalPath(p.playlistFiles.get(1), app).length() > 0;
			}
		}, 10000);
		assertArrayEquals(served(next), Files.readAllBytes(new File(DownloadUtils.getLocalPath(p.playlistFiles.get(1), app)).toPath()));
		// 第二次播放：服务器已停，从缓存读取
		p.finish();
		AppHost.server.stop();
		VideoViewPlayer again = play(0);
		assertArrayEquals(served(url), fetch(video(again).getVideoPath()));
	}

	@Test
	public void playingAnItemThatIsDownloadingPausesOnlyTheOtherDownloads() throws Exception {
		// 另一个下载连上后等不到回应；要播的第 1 行排在它后面
		ServerSocket stalled = new ServerSocket(0);
		List<SongEntity> songs = DatabaseFacade.getSongs(app, " states = 0 and catid = 101 ");
		DownloadUtils.sortSongs(songs);
		FileModel other = new FileModel();
		other.setUrl("http://localhost:" + stalled.getLocalPort() + "/stalled.mp4");
		other.setName("stalled");
		final FileModel played = new FileModel();
		played.setUrl(songs.get(1).getPlayurl());
		played.setName(songs.get(1).getTitle());
		DownloadService.requestDownload(app, 0, other.getUrl(), other);
		DownloadService.requestDownload(app, 1, played.getUrl(), played);
		play(1);
		// 播放只暂停了另一个：它断开后，要播的这一部接着下完
		stalled.close();
		AppHost.runUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !rows(" states = 0 and progress = 100 and url = '" + played.getUrl() + "' ").isEmpty();
			}
		}, 10000);
	}

	@Test
	public void refusesOfflineAndOnMobileData() throws Exception {
		AppHost.setNetwork(-1);
		VideoViewPlayer p = play(0);
		assertEquals(app.getString(R.string.net_work_not_useful), ShadowToast.getTextOfLatestToast());
		assertNull(video(p).getVideoPath());
		p.finish();
		ShadowToast.reset();
		AppHost.setNetwork(ConnectivityManager.TYPE_MOBILE);
		p = play(0);
		assertEquals(app.getString(R.string.net_work_not_jurisdiction), ShadowToast.getTextOfLatestToast());
		assertNull(video(p).getVideoPath());
	}

	@Test
	public void errorRetriesEvery3sAndGivesUpAfter10() throws Exception {
		// 一个已下载（但坏了）的文件
		List<SongEntity> songs = DatabaseFacade.getSongs(app, " states = 0 and catid = 101 ");
		DownloadUtils.sortSongs(songs);
		String url = songs.get(0).getPlayurl();
		File file = new File(vol, "qinbao/mp4/" + DownloadUtils.md5Hex(url) + ".mp4");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), new byte[] { 1, 2, 3 });
		FileModel song = new FileModel();
		song.setUrl(url);
		song.setName(songs.get(0).getTitle());
		song.setStates(0);
		song.setProgress(100);
		song.setUpdateTime("1");
		DatabaseFacade.saveFile(app, song);
		VideoViewPlayer p = play(0);
		assertEquals(file.getPath(), video(p).getVideoURIString());
		p.videoView.stopPlayback();
		video(p).getOnErrorListener().onError(null, 1, 0);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2900));
		assertEquals(ShadowVideoView.STOP, video(p).getCurrentVideoState());
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
		assertEquals(ShadowVideoView.START, video(p).getCurrentVideoState());
		for (int i = 2; i <= 10; i++) {
			assertEquals(0, p.currentIndex);
			video(p).getOnErrorListener().onError(null, 1, 0);
		}
		assertEquals("视频文件不完整，请重新下载该文件", ShadowToast.getTextOfLatestToast());
		assertEquals(1, p.currentIndex);
		assertFalse(file.exists());
		assertTrue(rows(" states = 0 and url = '" + url + "' ").isEmpty());
	}

	@Test
	public void controlsPlayModesAndLock() throws Exception {
		VideoViewPlayer p = play(0);
		// 锁定按钮：显示/隐藏播放列表
		p.nextButton.performClick();
		assertEquals(View.VISIBLE, p.listPanel.getVisibility());
		p.nextButton.performClick();
		assertEquals(View.GONE, p.listPanel.getVisibility());
		// 暂停 / 继续
		p.prevButton.performClick();
		assertEquals(ShadowVideoView.PAUSE, video(p).getCurrentVideoState());
		p.prevButton.performClick();
		assertEquals(ShadowVideoView.START, video(p).getCurrentVideoState());
		// 列表中点另一项
		shadowOf(p.playlistView).performItemClick(2);
		AppHost.step();
		assertEquals(2, p.currentIndex);
		// 顺序播放：结束后播下一项（循环到第一项）
		int n = p.playlistFiles.size();
		video(p).getOnCompletionListener().onCompletion(null);
		assertEquals(3 % n, p.currentIndex);
		// 在线经本机代理播放，或播放本地文件（播放时开始的下载可能已完成）
		String url = p.currentFile().getUrl();
		assertTrue(video(p).getVideoPath().endsWith(java.net.URLEncoder.encode(url, "UTF-8"))
				|| String.valueOf(video(p).getVideoURIString()).endsWith(DownloadUtils.md5Hex(url) + ".mp4"));
		// 播 3 部停止
		p.popupItem3.performClick();
		video(p).getOnCompletionListener().onCompletion(null);
		video(p).getOnCompletionListener().onCompletion(null);
		assertFalse(p.isFinishing());
		video(p).getOnCompletionListener().onCompletion(null);
		assertEquals("3部播放停止", ShadowToast.getTextOfLatestToast());
		assertTrue(p.isFinishing());
	}

	@Test
	public void favouritesAndRecentlyPlayed() throws Exception {
		VideoViewPlayer p = play(0);
		FileModel first = p.currentFile();
		p.favoriteButton.performClick();
		assertEquals(1, rows(" states = 1 ").size());
		p.favoriteButton.performClick();
		assertEquals(0, rows(" states = 1 ").size());
		p.favoriteButton.performClick();
		shadowOf(p.playlistView).performItemClick(1);
		AppHost.step();
		p.finish();

		MyFavActivity fav = AppHost.launch(MyFavActivity.class, new Intent(app, MyFavActivity.class));
		ListView favs = (ListView) fav.findViewById(R.id.articleList);
		assertEquals(1, favs.getAdapter().getCount());
		assertEquals(first.getUrl(), ((FileModel) favs.getAdapter().getItem(0)).getUrl());
		favs.getChildAt(0).performClick();
		VideoViewPlayer fromFav = followPlayer();
		assertEquals(first.getUrl(), fromFav.currentFile().getUrl());
		fromFav.finish();
		fav.findViewById(R.id.homeButton).performClick();
		assertEquals(0, rows(" states = 1 ").size());

		RecentlyPlayActivity recent = AppHost.launch(RecentlyPlayActivity.class, new Intent(app, RecentlyPlayActivity.class));
		ListView recents = (ListView) recent.findViewById(R.id.articleList);
		assertEquals(2, recents.getAdapter().getCount());
		recents.getChildAt(1).performClick();
		assertEquals(first.getUrl(), followPlayer().currentFile().getUrl());
		recent.findViewById(R.id.homeButton).performClick();
		assertEquals(0, rows(" states = 2 ").size());
	}

	@Test
	public void preRollAdFromCachedBannerListWithSkipAndClose() throws Exception {
		DownloadUtils.startSyncTask(app);
		final File ad = new File(FileCacheUtils.getVideoCacheDir(app), DownloadUtils.md5Hex("http://api.songs.example/files/ad1.mp4") + ".mp4");
		AppHost.runUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// 同步线程写完缓存文件之前读不出来
				try {
					return DownloadUtils.getSongsWithoutPic(app).size() > 0;
				} catch (RuntimeException e) {
					return false;
				}
			}
		}, 20000);
		DownloadUtils.downloadAllSongs(app);
		AppHost.runUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ad.exists();
			}
		}, 20000);
		VideoViewPlayer p = play(0);
		assertEquals(View.VISIBLE, p.adPanel.getVisibility());
		assertEquals(ad.getPath(), video(p).getVideoURIString());
		p.skipAdButton.performClick();
		AppHost.step();
		assertEquals("http://api.songs.example/files/ad1.html", AppHost.current().getIntent().getStringExtra("url"));
		// 广告放完播节目
		video(p).getOnCompletionListener().onCompletion(null);
		assertEquals(View.GONE, p.adPanel.getVisibility());
		assertTrue(video(p).getVideoPath().startsWith("http://127.0.0.1:"));
		// 节目之间再插广告
		video(p).getOnCompletionListener().onCompletion(null);
		assertEquals(1, p.currentIndex);
		assertEquals(View.VISIBLE, p.adPanel.getVisibility());
		p.closeAdButton.performClick();
		assertTrue(p.isFinishing());
	}

	int adViews(VideoViewPlayer p) {
		int n = 0;
		for (ViewGroup bar : new ViewGroup[] { p.bottomBarLeft, p.bottomBarRight }) {
			for (int i = 0; i < bar.getChildCount(); i++) {
				if (bar.getChildAt(i) instanceof AdView || bar.getChildAt(i) instanceof BannerView) {
					n++;
				}
			}
		}
		return n;
	}

	@Test
	public void bannerAdsOnlyWhenIsShowIs0() throws Exception {
		final VideoViewPlayer p = play(0);
		AppHost.runUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return adViews(p) > 0;
			}
		}, 5000);
		p.finish();
		DownloadUtils.saveIntForKey(app, 1, "isShow");
		VideoViewPlayer adFree = play(0);
		for (int i = 0; i < 30; i++) {
			AppHost.step();
		}
		assertEquals(0, adViews(adFree));
	}

	/** 另一版本的播放页用的歌曲列表（分类“儿歌”）。 */
	Intent songList(Class<?> cls) {
		PlayListEntity list = new PlayListEntity();
		list.setSonglist(new ArrayList<SongEntity>(DatabaseFacade.getSongs(app, " states = 0 and catid = 101 ")));
		return new Intent(app, cls).putExtra("playlist", list).putExtra("pos", 0);
	}

	@Test
	public void videoViewLocalShowsFirstItem() throws Exception {
		Intent intent = songList(VideoViewLocal.class);
		SongEntity first = ((PlayListEntity) intent.getSerializableExtra("playlist")).getSonglist().get(0);
		VideoViewLocal local = AppHost.launch(VideoViewLocal.class, intent);
		assertEquals(first.getPlayurl(), shadowOf((android.widget.VideoView) local.findViewById(R.id.video_view)).getVideoURIString());
		ListView list = (ListView) local.findViewById(R.id.class_list);
		assertEquals(first.getTitle(), ((SongEntity) list.getAdapter().getItem(0)).getTitle());
		// 不带列表打开：播放 playtype 1 的记录
		FinalDb db = FinalDbProvider.getInstance(app);
		db.save(first);
		PlayEntity play = new PlayEntity();
		play.setConid(first.getConid());
		play.setPlaytype(1);
		db.save(play);
		local = AppHost.launch(VideoViewLocal.class, new Intent(app, VideoViewLocal.class));
		assertEquals(first.getPlayurl(), shadowOf((android.widget.VideoView) local.findViewById(R.id.video_view)).getVideoURIString());
	}

	@Test
	public void mediaPlayerSubtitlePlaysFirstItemThroughVitamio() throws Exception {
		final List<DataSource> sources = new ArrayList<DataSource>();
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			@Override
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				sources.add(source);
				return new ShadowMediaPlayer.MediaInfo(1000, 0);
			}
		});
		final List<android.media.MediaPlayer> players = new ArrayList<android.media.MediaPlayer>();
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			@Override
			public void onCreate(android.media.MediaPlayer player, ShadowMediaPlayer shadow) {
				players.add(player);
			}
		});
		Intent intent = songList(MediaPlayerSubtitle.class);
		SongEntity first = ((PlayListEntity) intent.getSerializableExtra("playlist")).getSonglist().get(0);
		MediaPlayerSubtitle sub = AppHost.launch(MediaPlayerSubtitle.class, intent);
		sub.surfaceCreated(sub.surfaceHolder);
		AppHost.step();
		assertEquals(DataSource.toDataSource(first.getPlayurl()), sources.get(0));
		// 画面是 SurfaceView：系统播放器以它为画面，在播放第一首
		assertTrue(players.get(0).isPlaying());
	}
}
