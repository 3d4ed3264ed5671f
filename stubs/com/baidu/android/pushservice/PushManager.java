// Plain stand-in for Baidu's push service (not rebuilt here). startWork binds at once and reports
// it to the app's receiver; deliverMessage, deliverNotification and clickNotification play the
// service's part, sending the broadcasts that the real service would send.
package com.baidu.android.pushservice;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import java.util.UUID;

public class PushManager {
    private static final SparseArray<CustomPushNotificationBuilder> builders = new SparseArray<>();
    private static int lastNotificationId = 0;

    /**
     * The ids passed to onBind are made up here from hash codes of the package name and the API
     * key, with loginType appended to the channel id, whereas the real service receives its
     * channel and user ids from its servers after binding.
     */
    public static void startWork(Context context, int loginType, String apiKey) {
        String user = Integer.toHexString(context.getPackageName().hashCode());
        send(context, new Intent(PushMessageReceiver.ACTION_RECEIVE).putExtra("method", "method_bind")
                .putExtra("error_code", 0).putExtra("app_id", Integer.toHexString(apiKey.hashCode()))
                .putExtra("user_id", user).putExtra("channel_id", user + loginType)
                .putExtra("request_id", UUID.randomUUID().toString()));
    }

    public static void setNotificationBuilder(Context context, int id, CustomPushNotificationBuilder builder) {
        builders.put(id, builder);
    }

    public static CustomPushNotificationBuilder getNotificationBuilder(int id) {
        return builders.get(id);
    }

    public static void deliverMessage(Context context, String message, String customContent) {
        send(context, new Intent(PushMessageReceiver.ACTION_MESSAGE).putExtra("message", message)
                .putExtra("custom_content", customContent));
    }

    /** Shows the notification through builder 1, when the app has set one, and reports its arrival. */
    public static void deliverNotification(Context context, String title, String description, String customContent) {
        CustomPushNotificationBuilder builder = builders.get(1);
        if (builder != null) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.notify(++lastNotificationId, builder.construct(context, title, description));
        }
        send(context, notification(PushMessageReceiver.ACTION_NOTIFICATION_ARRIVED, title, description, customContent));
    }

    public static void clickNotification(Context context, String title, String description, String customContent) {
        send(context, notification(PushMessageReceiver.ACTION_NOTIFICATION_CLICK, title, description, customContent));
    }

    private static Intent notification(String action, String title, String description, String customContent) {
        return new Intent(action).putExtra("title", title).putExtra("description", description)
                .putExtra("custom_content", customContent);
    }

    private static void send(Context context, Intent intent) {
        context.sendBroadcast(intent.setPackage(context.getPackageName()));
    }
}
