package com.drabedex.android.songsfifty;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;

/**
 * 应用的启动：替身服务器运行，桌面图标启动 WelcomePage，经引导页、WelcomeActivity、MyUpdateActivity 到 MainActivity 首页。
 * 打印屏幕文字并把窗口存为 target/start-songsfifty.png。启动命令见 README。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

	@Test
	public void startReachesHomeTabWithServedCatalogue() throws Exception {
		AppHost.startServer();
		AppHost.throughGuide();
		final MainActivity main = AppHost.follow(MainActivity.class, 60000);
		AppHost.runUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				ListView list = (ListView) main.findViewById(R.id.music_list);
				return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 1;
			}
		}, 30000);
		String texts = AppHost.texts(main.getWindow().getDecorView());
		System.out.println(texts);
		AppHost.savePng(main, new File("target/start-songsfifty.png"));
		assertTrue(texts, texts.contains("数鸭子"));
	}
}
