/*
 * Stand-in for the Getui push SDK's PushManager (com.igexin.sdk, not served by any registry).
 * The push service itself is not rebuilt. initialize() gives this installation a client id (a random
 * id generated once and kept in the SharedPreferences file "getui_stub") and, once a push intent
 * service is registered, hands it to that service's onReceiveClientId. No message arrives by itself:
 * deliverPayload() is how a test hands the app a push payload the way the real service would.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.igexin.sdk.message.GTTransmitMessage;

import java.util.UUID;

public class PushManager {
    private static final String PREFS_NAME = "getui_stub";
    private static final String KEY_CLIENT_ID = "client_id";

    private static final PushManager INSTANCE = new PushManager();

    /** The client id after initialize in this run; "" before */
    private String clientId = "";
    private Class<? extends GTIntentService> intentServiceClass;
    private int messageCount;
    /** The application of this run: a new one (a new process) starts with no client id. */
    private Context app;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Reads (or makes once) this installation's client id. serviceClass is the app's own push
     * service; this stand-in runs none.
     */
    public synchronized void initialize(Context context, Class<?> serviceClass) {
        Context app = attach(context);
        SharedPreferences prefs = app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String cid = prefs.getString(KEY_CLIENT_ID, null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_CLIENT_ID, cid).apply();
        }
        clientId = cid;
        if (intentServiceClass != null) {
            sendClientId(app);
        }
    }

    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        attach(context);
        intentServiceClass = serviceClass;
        if (clientId.length() > 0) {
            sendClientId(context.getApplicationContext());
        }
    }

    public synchronized String getClientid(Context context) {
        attach(context);
        return clientId;
    }

    /**
     * Hands a push payload to the registered intent service, which gets it in onReceiveMessageData.
     * Returns false (nothing delivered) while no service is registered or initialize has not run.
     */
    public synchronized boolean deliverPayload(Context context, byte[] payload) {
        if (intentServiceClass == null || clientId.length() == 0) {
            return false;
        }
        Context app = context.getApplicationContext();
        messageCount++;
        GTTransmitMessage msg = new GTTransmitMessage(readAppId(app), "task_" + messageCount,
                UUID.randomUUID().toString().replace("-", ""), app.getPackageName(), clientId, payload);
        Intent intent = new Intent(app, intentServiceClass);
        intent.putExtra(GTIntentService.EXTRA_ACTION, GTIntentService.ACTION_MESSAGE_DATA);
        intent.putExtra(GTIntentService.EXTRA_MESSAGE, msg);
        return app.startService(intent) != null;
    }

    private Context attach(Context context) {
        Context application = context.getApplicationContext();
        if (application != app) {
            app = application;
            clientId = "";
            intentServiceClass = null;
        }
        return application;
    }

    private void sendClientId(Context app) {
        Intent intent = new Intent(app, intentServiceClass);
        intent.putExtra(GTIntentService.EXTRA_ACTION, GTIntentService.ACTION_CLIENT_ID);
        intent.putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId);
        app.startService(intent);
    }

    /** The app id the app declares in its manifest meta-data PUSH_APPID, "" if none. */
    private static String readAppId(Context app) {
        try {
            ApplicationInfo info = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("PUSH_APPID") != null) {
                return String.valueOf(info.metaData.get("PUSH_APPID"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
