/*
 * IntentService that runs one job per intent on its worker thread, chosen by the action: syncing
 * user data after launch, or deleting old stored files. A successful sync sends the local
 * SYNC_FINISHED broadcast that SplashActivity waits for, and the sync step also records in the
 * upgradeInfo preference whether a newer version is offered, which the settings screen reads to
 * show a red dot.
 */
package com.e1858.building.splash_guide;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.e1858.building.MjmhApp;
import com.e1858.building.data.bean.UserData;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;

import rx.functions.Action1;

import io.github.valvanex.mylibrary.utils.AppUtils;
import io.github.valvanex.mylibrary.utils.CacheUtils;
import io.github.valvanex.mylibrary.utils.LogUtils;
import io.github.valvanex.mylibrary.utils.PreferenceUtils;

import java.io.File;

public class SyncDataService extends IntentService {

    public SyncDataService() {
        super("SyncDataService");
    }

    private void clearOldData() {
        try {
            File[] files = getFilesDir().listFiles();
            if (files.length >= 0) {
                CacheUtils.deleteFiles(this, null);
                // onHandleIntent runs off the main thread, so the toast is posted to the main
                // looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "老数据清除完毕", Toast.LENGTH_SHORT).show();
                    }
                });
                LogUtils.log("clean old data successful");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void startSync(Context context) {
        Intent intent = new Intent(context, SyncDataService.class);
        // The action has to match the one onHandleIntent checks, or the intent is ignored.
        intent.setAction("com.e1858.building.splash_guide.action.SYNC_USER_DATA");
        intent.setPackage(context.getPackageName());
        context.startService(intent);
    }

    private void syncUserData() {
        // On failure only a log line is written and no broadcast is sent, so SplashActivity falls
        // back to its three-second timeout.
        MjmhApp.getAppComponent(this).getUserRepository().fetchUserData()
                .subscribe(new Action1<UserData>() {
                    @Override
                    public void call(UserData data) {
                        LocalBroadcastManager.getInstance(SyncDataService.this)
                                .sendBroadcast(new Intent("com.e1858.building.splash_guide.action.SYNC_FINISHED"));
                        LogUtils.log("数据同步成功===" + System.currentTimeMillis());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.log("数据同步失败");
                        throwable.printStackTrace();
                    }
                });

        // E.g. an offered version code of 12 against an installed 11 stores true; an equal code or
        // no upgrade info stores false.
        UpgradeInfo upgradeInfo = Beta.getUpgradeInfo();
        /**
         * 需要升级的版本号应该比当前版本号高
         */
        if (upgradeInfo != null && upgradeInfo.versionCode > AppUtils.getVersionCode(this)) {
            //有升级
            PreferenceUtils.put(this, "upgradeInfo", true);
        } else {
            PreferenceUtils.put(this, "upgradeInfo", false);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or an unrecognised action does nothing.
        if (intent != null) {
            final String action = intent.getAction();
            if ("com.e1858.building.splash_guide.action.SYNC_USER_DATA".equals(action)) {
                syncUserData();
            } else if ("com.e1858.building.splash_guide.action.CLEAN_OLD_DATA".equals(action)) {
                clearOldData();
            }
        }
    }
}
