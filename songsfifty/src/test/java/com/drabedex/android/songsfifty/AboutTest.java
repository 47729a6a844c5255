package com.drabedex.android.songsfifty;

import android.content.Intent;
import android.view.KeyEvent;

import com.drabedex.android.songsfifty.common.SongUtil;
import com.drabedex.android.songsfifty.down.DownloadService;
import com.drabedex.android.songsfifty.down.ServiceSongData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

// 关于页免广告暗码（bk_image = "1,"，contact_text = "2,"），以及连按两次返回退出
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	static AboutActivity openAbout(MainActivity main) throws Exception {
		return SettingsTest.click(SettingsTest.openMore(main), R.id.setting_item_layout4, AboutActivity.class);
	}

	static void tap(AboutActivity about, String code) {
		for (String t : code.split(",")) {
			about.findViewById(t.equals("1") ? R.id.bk_image : R.id.contact_text).performClick();
		}
	}

	@Test
	public void tapCodeTurnsAdFreeOnOnlyForItsSequence() throws Exception {
		MainActivity main = SettingsTest.startMain(null);
		AboutActivity about = openAbout(main);
		tap(about, "1,1,1,1,2,2,2,1,1,2,");
		assertEquals(1, SongUtil.getIntSettingByKey(about, "isShow"));
		assertEquals("开启无广告模式", ShadowToast.getTextOfLatestToast());
		// 再点一次 "2"，序列不再相符：广告回来
		tap(about, "2,");
		assertEquals(0, SongUtil.getIntSettingByKey(about, "isShow"));
		// 新开的关于页从头计数：别的序列保持广告
		about.finish();
		tap(openAbout(main), "1,1,1,2,2,2,2,1,1,2,");
		assertEquals(0, SongUtil.getIntSettingByKey(about, "isShow"));
		tap(openAbout(main), "1,1,1,1,2,2,2,1,1,2,");
		assertEquals(1, SongUtil.getIntSettingByKey(about, "isShow"));
	}

	@Test
	public void backTwiceExitsStopsServicesAndResetsAdFree() throws Exception {
		MainActivity main = SettingsTest.startMain(null);
		tap(openAbout(main), "1,1,1,1,2,2,2,1,1,2,");
		assertEquals(1, SongUtil.getIntSettingByKey(main, "isShow"));
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		while (app.getNextStoppedService() != null) {
		}
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(Permission perm) {
			}
		});
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		try {
			assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
			assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
			assertFalse(MyApplication.getInstance().exiting);
			try {
				main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
				fail("System.exit expected");
			} catch (SecurityException expected) {
			}
		} finally {
			System.setSecurityManager(old);
			MainActivity.exitPending = false;
		}
		assertTrue(MyApplication.getInstance().exiting);
		assertEquals(0, SongUtil.getIntSettingByKey(main, "isShow"));
		Set<String> stopped = new HashSet<String>();
		Intent intent;
		while ((intent = app.getNextStoppedService()) != null) {
			stopped.add(intent.getComponent().getClassName());
		}
		assertTrue(stopped.toString(), stopped.contains(ServiceSongData.class.getName()) && stopped.contains(DownloadService.class.getName()));
	}
}
