package com.drabedex.android.songsfifty;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.drabedex.android.songsfifty.common.SongUtil;
import com.drabedex.android.songsfifty.domain.FileModel;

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
}
