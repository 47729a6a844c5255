/*
 * Customizes how Umeng push messages are handled. Custom messages, which are not notifications, go
 * to a PushMessageTrackRunnable posted on a Handler. Notifications with builder_id 1 are built
 * from the app's own notification_view layout, and any other builder_id falls back to the
 * library's default notification. The MyApplication reference is kept so that the posted runnable
 * can reach the application context.
 */
package com.drabedex.android.disciple;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

class AppPushMessageHandler extends UmengMessageHandler {
    final MyApplication application;

    AppPushMessageHandler(MyApplication application) {
        this.application = application;
    }

    @Override
    public void dealWithCustomMessage(final Context context, final UMessage message) {
        // new Handler() binds to the calling thread's looper, so the track-and-toast work runs
        // later on that thread rather than inside this callback; the calling thread must have a
        // looper.
        new Handler().post(new PushMessageTrackRunnable(this, message, context));
    }

    @Override
    public Notification getNotification(Context context, UMessage msg) {
        Notification mBuilder = null;
        switch (msg.builder_id) {
            case 1:
                NotificationCompat.Builder builder = new NotificationCompat.Builder(
                        context);
                RemoteViews myNotificationView = new RemoteViews(
                        context.getPackageName(), R.layout.notification_view);
                myNotificationView
                        .setTextViewText(R.id.notification_title, msg.title);
                myNotificationView.setTextViewText(R.id.notification_text, msg.text);
                Bitmap bm = getLargeIcon(context, msg);
                myNotificationView.setImageViewBitmap(R.id.notification_large_icon, bm);
                myNotificationView
                        .setImageViewResource(R.id.notification_small_icon,
                                getSmallIconId(context, msg));
                builder.setContent(myNotificationView);
                // Auto-cancel removes the notification once the user taps it.
                builder.setAutoCancel(true);
                mBuilder = builder.build();
                // The custom RemoteViews is also assigned to the built Notification's contentView,
                // so the returned object carries the layout itself.
                mBuilder.contentView = myNotificationView;
                break;
            default:
                // 默认为0，若填写的builder_id并不存在，也使用默认。
                mBuilder = super.getNotification(context, msg);
                break;
        }
        return mBuilder;
    }
}
