package com.e1858.building.splash_guide;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推用户自定义推送服务，由 PushManager.initialize 启动；推送的处理在 PushMessageIntentService 中
 */
public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
