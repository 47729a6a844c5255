/*
 * Customizes how Umeng push messages are shown. A custom message is handed to a
 * CustomMessageToastRunnable posted on a new Handler. A notification with builder_id 1 uses the
 * notification_view layout, filled with the message's title, text and icons, while any other id
 * falls back to the parent's default notification.
 */
package com.drabedex.android.songsfifty;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

//通知数据处理
class PushMessageHandler extends UmengMessageHandler {

	final MyApplication application;

	PushMessageHandler(MyApplication application) {
		this.application = application;
	}

	/*
	 * 处理自定义消息
	 */
	public void dealWithCustomMessage(final Context context, final UMessage msg) {
		// The no-argument Handler binds to the calling thread's Looper, so the runnable runs later
		// on that same thread.
		Handler handler = new Handler();
		handler.post(new CustomMessageToastRunnable(this, msg, context));
	}

	/*
	 * 自定义通知栏样式的回调方法
	 */
	public Notification getNotification(Context context, UMessage msg) {
		switch (msg.builder_id) {
			case 1:
				NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
				RemoteViews myNotificationView = new RemoteViews(context.getPackageName(),
						R.layout.notification_view);
				myNotificationView.setTextViewText(R.id.notification_title, msg.title);
				myNotificationView.setTextViewText(R.id.notification_text, msg.text);
				myNotificationView.setImageViewBitmap(R.id.notification_large_icon,
						getLargeIcon(context, msg));
				myNotificationView.setImageViewResource(R.id.notification_small_icon,
						getSmallIconId(context, msg));
				builder.setContent(myNotificationView);
				// Auto-cancel removes the notification once the user taps it.
				builder.setAutoCancel(true);

				Notification notification = builder.build();
				// The built notification's contentView is set to the custom RemoteViews again
				// after build.
				notification.contentView = myNotificationView;
				return notification;
			default:
				// 其他builder_id使用默认样式
		}
		return super.getNotification(context, msg);
	}

}
