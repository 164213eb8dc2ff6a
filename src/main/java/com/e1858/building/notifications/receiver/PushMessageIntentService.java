/*
 * Receives push SDK callbacks, and only transparent messages do work. The payload bytes are
 * decoded to a string and posted as a LabelHolder event on the default EventBus. The string is
 * then parsed with the app's Gson into a NotificationBean and handed to NotificationHelper
 * together with a PendingIntent that opens HomePageActivity. The other callbacks only log. Any
 * failure while parsing or building is caught and printed.
 */
package com.e1858.building.notifications.receiver;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;

import com.e1858.building.MjmhApp;
import com.e1858.building.data.bean.NotificationBean;
import com.e1858.building.event.LabelHolder;
import com.e1858.building.home2.HomePageActivity;
import com.e1858.building.notifications.push.NotificationHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import io.github.valvanex.mylibrary.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class PushMessageIntentService extends GTIntentService {
    private int typeId = -1;
    /**
     * Fetched from the app component on the first payload and reused for later ones.
     */
    private Gson gson;

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        LogUtils.log("PushMessageIntentService", "onReceiveServicePid -> " + pid);
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        LogUtils.debug("PushMessageIntentService", "onReceiveClientId -> " + "clientid = " + clientid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String appid = msg.getAppid();
        msg.getTaskId();
        System.out.print("test:"+appid);
        msg.getMessageId();
        byte[] payload = msg.getPayload();
        msg.getPkgName();
        msg.getClientId();
        if (payload == null) {
            LogUtils.debug("PushMessageIntentService", "receiver payload = null");
        } else {
            // Decoded with the platform default charset, which is UTF-8 on Android.
            String data = new String(payload);
            LogUtils.log("PushMessageIntentService", "receiver payload = " + data);
            handlePayload(context, data);
        }
    }

    private void handlePayload(Context context, String payload) {
        try {
            if (gson == null) {
                gson = MjmhApp.getAppComponent(context).getGson();
            }
            if (!TextUtils.isEmpty(payload)) {
                System.out.print(payload);
                LogUtils.print("GetuiSdk:Got Payload:", payload);
                LogUtils.debug(PushMessageIntentService.class.getSimpleName(), payload.toString());
                // 将收到的推送内容作为事件发出
                EventBus.getDefault().post(new LabelHolder(payload));
                NotificationBean bean = gson.fromJson(payload, NotificationBean.class);
                LogUtils.debug(PushMessageIntentService.class.getSimpleName(), bean.toString());
                // A bean without a title is handled like malformed JSON. The exception thrown
                // below is caught at the end, so no notification is shown.
                if (bean != null && bean.getTitle() != null) {
                    TaskStackBuilder builder = TaskStackBuilder.create(context);
                    Intent intent;
                    // Every type opens HomePageActivity; only type 2 attaches the bean as the
                    // "notification" extra.
                    switch (Integer.valueOf(bean.getTypeId())) {
                        case 0:
                            intent = new Intent(context, HomePageActivity.class);
                            break;
                        case 1:
                            intent = new Intent(context, HomePageActivity.class);
                            break;
                        case 2:
                            intent = new Intent(context, HomePageActivity.class);
                            intent.putExtra("notification", bean);
                            break;
                        case 3:
                            intent = new Intent(context, HomePageActivity.class);
                            break;
                        default:
                            intent = new Intent(context, HomePageActivity.class);
                            break;
                    }
                    // The back stack is built from this single intent.
                    builder.addNextIntent(intent);
                    // A per-message request code keeps each notification's PendingIntent and its
                    // extras separate, so tapping a notification delivers its own bean.
                    NotificationHelper.sendNotification(context, builder.getPendingIntent((int) System.currentTimeMillis(), PendingIntent.FLAG_UPDATE_CURRENT), bean);
                } else {
                    throw new JsonSyntaxException("json error");
                }

            }
        } catch (Exception e) {
            // Every exception ends here with a stack trace, including a type id that fails to
            // parse and Gson syntax errors, so no notification is shown for that message.
            e.printStackTrace();
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        LogUtils.log("PushMessageIntentService", "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {

    }
}
