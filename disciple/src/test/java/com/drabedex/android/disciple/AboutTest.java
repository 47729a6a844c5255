package com.drabedex.android.disciple;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import com.drabedex.android.disciple.common.DownloadUtils;
import com.drabedex.android.disciple.down.DownloadService;
import com.drabedex.android.disciple.down.ServiceSongData;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 关于页的无广告点击码（1=图标，2=链接），以及连按两次返回退出时复位。 */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	static AboutActivity openAbout(MainActivity main) throws Exception {
		MoreActivity more = (MoreActivity) SettingsTest.open(main, R.id.more_row_holder);
		return (AboutActivity) SettingsTest.open(more, R.id.about);
	}

	static void taps(AboutActivity about, String seq) {
		for (char c : seq.toCharArray()) {
			about.findViewById(c == '1' ? R.id.iv_icon : R.id.text_link).performClick();
		}
	}

	static int isShow() {
		return DownloadUtils.loadIntForKey(RuntimeEnvironment.getApplication(), "isShow");
	}

	@Test
	public void adFreeCodeOnlyForItsOwnSequence() throws Exception {
		MainActivity main = SettingsTest.startMain();
		AboutActivity about = openAbout(main);
		taps(about, "1111222112");
		assertEquals(1, isShow());
		assertEquals("开启无广告模式", ShadowToast.getTextOfLatestToast());
		// 再点一次链接：序列不再相符，广告恢复
		taps(about, "2");
		assertEquals(0, isShow());
		// 新开的关于页从头计数；别的序列不开启
		taps(openAbout(main), "1112222112");
		assertEquals(0, isShow());
		taps(openAbout(main), "11112221");
		assertEquals(0, isShow());
	}

	@Test
	public void backTwiceExitsAndResetsAdFree() throws Exception {
		MainActivity main = SettingsTest.startMain();
		taps(openAbout(main), "1111222112");
		assertEquals(1, isShow());
		MainActivity.exitPending = false;
		ShadowApplication app = shadowOf((Application) RuntimeEnvironment.getApplication());
		while (app.getNextStoppedService() != null) {
		}
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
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
		String exited = null;
		try {
			main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
			assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
			assertEquals(1, isShow());
			main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		} catch (SecurityException e) {
			exited = e.getMessage();
		} finally {
			System.setSecurityManager(old);
		}
		assertEquals("exit 0", exited);
		assertEquals(0, isShow());
		Set<String> stopped = new HashSet<String>();
		Intent i;
		while ((i = app.getNextStoppedService()) != null) {
			stopped.add(i.getComponent().getClassName());
		}
		assertTrue(stopped.toString(), stopped.contains(ServiceSongData.class.getName()) && stopped.contains(DownloadService.class.getName()));
	}
}
