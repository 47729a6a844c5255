package com.drabedex.android.disciple;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 用户页：个人信息、编辑（头像对话框）、我的积分；注册页（无入口，用 intent 打开）。 */
@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {

	@Test
	public void userScreensFromMeTab() throws Exception {
		UserActivity user = (UserActivity) SettingsTest.open(SettingsTest.startMain(), R.id.user_row_holder);
		UserUpdateActivity edit = (UserUpdateActivity) SettingsTest.open(user, R.id.EditButton);
		edit.findViewById(R.id.user_avatar_layout).performClick();
		Dialog avatar = ShadowDialog.getLatestDialog();
		assertTrue(avatar.isShowing());
		MyCoreListActivity points = (MyCoreListActivity) SettingsTest.open(user, R.id.my_collection_layout);
		ListView list = (ListView) points.findViewById(R.id.articleList);
		assertEquals(20, list.getAdapter().getCount());
	}

	@Test
	public void registerChecksPhoneCountsDownAndRequestsCode() throws Exception {
		AppHost.resetSingletons();
		AppHost.startServer();
		RegisterActivity reg = AppHost.launch(RegisterActivity.class, new Intent(Intent.ACTION_MAIN));
		// 空号码与无效号码：提示错误，不发送
		reg.sendCodeButton.performClick();
		assertEquals("手机号码输入有误！", ShadowToast.getTextOfLatestToast());
		reg.phoneEdit.setText("12800138000");
		ShadowToast.reset();
		reg.sendCodeButton.performClick();
		assertEquals("手机号码输入有误！", ShadowToast.getTextOfLatestToast());
		assertTrue(reg.sendCodeButton.isEnabled());
		// 有效号码：向替身服务器请求验证码，按钮倒计时
		reg.phoneEdit.setText("13800138000");
		reg.sendCodeButton.performClick();
		assertFalse(reg.sendCodeButton.isEnabled());
		assertEquals("重新发送(0)", reg.sendCodeButton.getText().toString());
		final RegisterActivity r = reg;
		AppHost.runUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return r.smsTask.getCodeEntity() != null;
			}
		}, 10000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
		assertTrue(reg.sendCodeButton.getText().toString().startsWith("重新发送(10"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertTrue(reg.sendCodeButton.isEnabled());
		assertEquals("发送验证码", reg.sendCodeButton.getText().toString());
		// 显示密码开关
		reg.passwordToggle.performClick();
		assertTrue(reg.passwordEdit.getTransformationMethod() instanceof HideReturnsTransformationMethod);
		assertTrue(reg.confirmPasswordEdit.getTransformationMethod() instanceof HideReturnsTransformationMethod);
		reg.passwordToggle.performClick();
		assertTrue(reg.passwordEdit.getTransformationMethod() instanceof PasswordTransformationMethod);
	}
}
