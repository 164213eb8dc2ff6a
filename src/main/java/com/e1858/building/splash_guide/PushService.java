package com.e1858.building.splash_guide;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Getui's user-defined push service, started by PushManager.initialize;
 * pushes are handled in PushMessageIntentService
 */
public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
