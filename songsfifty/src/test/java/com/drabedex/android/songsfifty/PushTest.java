package com.drabedex.android.songsfifty;

import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// 推送：MyApplication 设给推送替身的消息与通知点击处理，及 MyPushIntentService
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	static UMessage message(String body) throws Exception {
		return new UMessage(new JSONObject("{\"msg_id\":\"m1\",\"body\":" + body + "}"));
	}

	@Test
	public void handlersShowCustomMessageAndBuildNotification() throws Exception {
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		PushAgent agent = PushAgent.getInstance(app);
		UmengMessageHandler handler = ReflectionHelpers.getField(agent, "messageHandler");
		handler.dealWithCustomMessage(app, message("{\"custom\":\"新儿歌上线\"}"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("新儿歌上线", ShadowToast.getTextOfLatestToast());
		// builder_id 1：自定义布局的通知
		Notification n = handler.getNotification(app, message("{\"title\":\"标题\",\"text\":\"内容\",\"builder_id\":1}"));
		assertEquals(R.layout.notification_view, n.contentView.getLayoutId());
		View view = n.contentView.apply(app, null);
		assertEquals("标题", ((TextView) view.findViewById(R.id.notification_title)).getText().toString());
		assertEquals("内容", ((TextView) view.findViewById(R.id.notification_text)).getText().toString());
		// 其他 builder_id：默认样式
		Notification plain = handler.getNotification(app, message("{\"title\":\"t\",\"builder_id\":0}"));
		assertTrue(plain.contentView == null || plain.contentView.getLayoutId() != R.layout.notification_view);
		UmengNotificationClickHandler click = ReflectionHelpers.getField(agent, "notificationClickHandler");
		click.dealWithCustomAction(app, message("{\"custom\":\"打开\"}"));
		assertEquals("打开", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pushServiceReadsTheMessageBody() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyPushIntentService.class)
				.putExtra("body", "{\"body\":{\"title\":\"标题\",\"custom\":\"c1\"}}");
		AppHost.startService(intent);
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
}
