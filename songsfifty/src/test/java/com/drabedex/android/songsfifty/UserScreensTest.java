package com.drabedex.android.songsfifty;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// 用户页面、注册页、网页页面
@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {

	@Test
	public void userScreensOpenAvatarDialogAndPointsList() throws Exception {
		MainActivity main = SettingsTest.startMain(null);
		main.findViewById(R.id.main_tab_setting_layout).performClick();
		AppHost.step();
		UserActivity user = SettingsTest.click(main, R.id.rl_user_portrait, UserActivity.class);
		UserUpdateActivity edit = SettingsTest.click(user, R.id.common_right_text, UserUpdateActivity.class);
		ShadowAlertDialog.reset();
		edit.findViewById(R.id.userupdate_avatar_layout).performClick();
		AlertDialog avatar = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(avatar.isShowing());
		edit.findViewById(R.id.common_title_back).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertTrue(edit.isFinishing());
		// 我的积分：20 行
		MyCoreListActivity core = SettingsTest.click(user, R.id.user_my_core_layout, MyCoreListActivity.class);
		ListView list = (ListView) core.findViewById(R.id.listview);
		assertEquals(20, list.getAdapter().getCount());
	}

	@Test
	public void registerChecksPhoneCountsDownAndRequestsCode() throws Exception {
		AppHost.resetApp();
		AppHost.startServer();
		final RegisterActivity reg = AppHost.launch(RegisterActivity.class, new Intent());
		// 空号码、无效号码：提示，不发请求
		reg.findViewById(R.id.register_send_code).performClick();
		assertEquals("手机号码输入有误！", ShadowToast.getTextOfLatestToast());
		reg.phoneEdit.setText("12345678901");
		reg.findViewById(R.id.register_send_code).performClick();
		assertEquals(2, ShadowToast.shownToastCount());
		assertNull(reg.smsCodeTask);
		// 有效号码：向服务器要验证码，按钮倒计时 30 秒
		reg.phoneEdit.setText("13812345678");
		reg.findViewById(R.id.register_send_code).performClick();
		assertFalse(reg.sendCodeButton.isEnabled());
		assertEquals("重新发送(0)", reg.sendCodeButton.getText().toString());
		AppHost.runUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return reg.smsCodeTask.getCodeEntity() != null;
			}
		}, 10000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertTrue(reg.sendCodeButton.isEnabled());
		assertEquals("获取验证码", reg.sendCodeButton.getText().toString());
		// 密码可见切换
		reg.passwordToggle.performClick();
		assertTrue(reg.passwordEdit.getTransformationMethod() instanceof HideReturnsTransformationMethod);
		reg.passwordToggle.performClick();
		assertTrue(reg.passwordEdit.getTransformationMethod() instanceof PasswordTransformationMethod);
	}

	@Test
	public void webPageLoadsTheUrlItIsGiven() throws Exception {
		AppHost.resetApp();
		AppHost.startServer();
		String url = "http://api.songs.example/files/ad1.html";
		CommonWebActivity web = AppHost.launch(CommonWebActivity.class, new Intent().putExtra("url", url));
		WebView view = (WebView) web.findViewById(R.id.webview);
		assertEquals(url, shadowOf(view).getLastLoadedUrl());
		assertTrue(view.getSettings().getJavaScriptEnabled());
		assertTrue(web.progressDialog.isShowing());
		shadowOf(view).getWebViewClient().onPageFinished(view, url);
		assertFalse(web.progressDialog.isShowing());
		web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(web.isFinishing());
	}
}
