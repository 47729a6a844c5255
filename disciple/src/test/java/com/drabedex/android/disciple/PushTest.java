package com.drabedex.android.disciple;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 推送：MyApplication 设置的消息与通知点击处理，MyPushIntentService；网页 CommonWebActivity。 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	static Object handlerSet(String field) throws Exception {
		Field f = PushAgent.class.getDeclaredField(field);
		f.setAccessible(true);
		return f.get(PushAgent.getInstance(RuntimeEnvironment.getApplication()));
	}

	static UMessage message(String custom, int builderId) throws Exception {
		return new UMessage(new JSONObject("{\"msg_id\":\"m1\",\"body\":{\"title\":\"标题\",\"text\":\"内容\",\"custom\":\""
				+ custom + "\",\"builder_id\":" + builderId + "}}"));
	}

	@Test
	public void pushHandlersShowToastAndBuildNotification() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		UmengMessageHandler handler = (UmengMessageHandler) handlerSet("messageHandler");
		handler.dealWithCustomMessage(app, message("自定义消息", 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("自定义消息", ShadowToast.getTextOfLatestToast());
		// builder_id 1：自定义通知布局
		Notification n = handler.getNotification(app, message("", 1));
		assertEquals(R.layout.notification_view, n.contentView.getLayoutId());
		View v = n.contentView.apply(app, new FrameLayout(app));
		assertEquals("标题", ((TextView) v.findViewById(R.id.notification_title)).getText().toString());
		assertEquals("内容", ((TextView) v.findViewById(R.id.notification_text)).getText().toString());
		Notification plain = handler.getNotification(app, message("", 0));
		assertTrue(plain.contentView == null || plain.contentView.getLayoutId() != R.layout.notification_view);
		// 点击通知
		((UmengNotificationClickHandler) handlerSet("notificationClickHandler")).dealWithCustomAction(app, message("点击消息", 0));
		assertEquals("点击消息", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pushIntentServiceReadsMessage() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, MyPushIntentService.class);
		intent.putExtra("body", "{\"body\":{\"title\":\"t\",\"text\":\"x\",\"custom\":\"c1\"}}");
		app.startService(intent);
		AppHost.runUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MyPushIntentService.class.getName())) {
					if (item.msg.equals("custom=c1")) {
						return true;
					}
				}
				return false;
			}
		}, 5000);
	}

	@Test
	public void webPageLoadsUrlFromIntent() throws Exception {
		AppHost.resetSingletons();
		AppHost.startServer();
		String url = "http://api.songs.example/files/ad1.html";
		CommonWebActivity web = AppHost.launch(CommonWebActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class).putExtra("url", url));
		WebView view = (WebView) web.findViewById(R.id.web);
		assertEquals(url, shadowOf(view).getLastLoadedUrl());
		assertTrue(view.getSettings().getJavaScriptEnabled());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		shadowOf(view).getWebViewClient().onPageFinished(view, url);
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
	}
}
