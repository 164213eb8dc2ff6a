/*
 * Builds and posts a system notification for a pushed message, using the single tag "Normal", a
 * random id and a sound URI chosen by type. Type 13 cancels notifications instead of posting one.
 * Posting is throttled through the static lastShowTime, which every caller shares. A message
 * arriving within 10 seconds of the last post is dropped, not queued.
 */
package com.e1858.building.notifications.push;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.e1858.building.R;
import com.e1858.building.data.bean.NotificationBean;

import java.util.Random;

public class NotificationHelper {
    /**
     * Time in milliseconds of the last post. It starts at 0, so the first message in a process
     * always passes the throttle.
     */
    private static long lastShowTime;
    /**
     * Assigned on every call before it is read, so it only ever carries the latest call's value.
     */
    private static Uri soundUri;

    @TargetApi(5)
    public static void cancelNotification(Context context) {
        NotificationManager notifManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From API 5 the tag and id are passed separately; below it the tag's hashCode is the only
        // id. From API 5 every posted entry is cancelled here, whatever its random id.
        if (Build.VERSION.SDK_INT >= 5) {
            notifManager.cancelAll();
        } else {
            notifManager.cancel("Normal".hashCode());
        }
    }

    /**
     * Below API 5 every post uses the same id, so each new notification replaces the previous one.
     * From API 5 the random id keeps posts separate unless two draws collide.
     */
    @TargetApi(5)
    private static void postNotification(Context context, Notification notification, int notificationId) {
        NotificationManager notifManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 5) {
            notifManager.notify("Normal", notificationId, notification);
        } else {
            notifManager.notify("Normal".hashCode(), notification);
        }
    }

    /**
     * 显示通知
     *
     * @param pendingIntent 点击通知时启动的意图
     * @param context       上下文
     * @param bean          消息内容
     */
    public static void sendNotification(Context context, PendingIntent pendingIntent, NotificationBean bean) {
        final Resources res = context.getResources();
        final String ticker = (String) "你有新消息";
        final String title = bean.getTitle();
        final String text = bean.getContent();

        // Decodes the launcher icon on every call to use as the large icon.
        final Bitmap picture = BitmapFactory.decodeResource(res, R.mipmap.ic_launcher);
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        builder.setSmallIcon(R.drawable.ic_bottom_nav_order_unselect)
                .setLargeIcon(picture)
                .setContentTitle(title)
                .setContentText(text)
                .setWhen(System.currentTimeMillis())
                .setColor(res.getColor(R.color.primary_color))
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setTicker(ticker)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        int typeId = Integer.valueOf(bean.getTypeId());
        Log.i("PushMessage", "----------------->" + typeId);
        // Types 0 to 3 each pick their own raw resource id, and every other value, including 13,
        // takes the default one. All branches set only vibrate and lights defaults, so the sound
        // comes solely from the field assigned after build.
        switch (typeId) {
            case 0:
                soundUri = Uri.parse("android.resource://" + context.getPackageName() + "/2131165191");
                builder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
                break;
            case 1:
                soundUri = Uri.parse("android.resource://" + context.getPackageName() + "/2131165184");
                builder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
                Log.i("PushMessage", "----------------->" + context.getPackageName());
                break;
            case 2:
                soundUri = Uri.parse("android.resource://" + context.getPackageName() + "/2131165186");
                builder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
                break;
            case 3:
                soundUri = Uri.parse("android.resource://" + context.getPackageName() + "/2131165189");
                builder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
                break;
            default:
                soundUri = Uri.parse("android.resource://" + context.getPackageName() + "/2131165190");
                builder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
                break;

        }
        Notification notification = builder.build();
        // Set on the built Notification because the sound is chosen outside the builder.
        notification.sound = soundUri;
        Random r = new Random();
        // Cancelling bypasses the throttle and leaves lastShowTime unchanged.
        if (typeId == 13) {
            cancelNotification(context);
        } else {
            // For example, after a post at t=0, a message at t=9000 is dropped and one at t=10001
            // is shown. lastShowTime moves only when something is actually posted.
            if (System.currentTimeMillis() - lastShowTime > 10000) {
                // The id falls in 0 to 9999.
                postNotification(context, notification, r.nextInt(10000));
                lastShowTime = System.currentTimeMillis();
            }

        }

    }
}
