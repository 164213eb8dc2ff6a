/*
 * Launch screen that starts a background user-data sync, sets up push messaging and runtime
 * permissions, then waits on a one-second timer before opening either the guide or the home
 * screen. The sync reports back through a local SYNC_FINISHED broadcast that sets syncFinished,
 * which the timer reads on its own thread. Which screen opens depends on whether the stored
 * version code matches the installed one, a value GuideActivity writes when the user leaves it.
 */
package com.e1858.building.splash_guide;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.home2.HomePageActivity;
import com.e1858.building.notifications.receiver.PushMessageIntentService;
import com.igexin.sdk.PushManager;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import io.github.valvanex.mylibrary.utils.AppUtils;
import io.github.valvanex.mylibrary.utils.LogUtils;
import io.github.valvanex.mylibrary.utils.PreferenceUtils;
import io.github.valvanex.mylibrary.utils.StatusBarUtils;

import java.util.concurrent.TimeUnit;

/**
 * 欢迎页面：显示欢迎界面，准备初始化数据
 */
public class SplashActivity extends BaseActivity {

    /**
     * Written by the broadcast receiver and read from the timer's newThread scheduler, hence
     * volatile.
     */
    private volatile boolean syncFinished = false;
    private BroadcastReceiver syncReceiver;
    private Class pushServiceClass = PushService.class;

    private void initData() {
        PreferenceUtils.remove(activity, "is_mask");
        // Registered before the sync starts so a fast SYNC_FINISHED broadcast cannot arrive before
        // anyone is listening.
        registerSyncReceiver();
        // When logged out no sync runs, so syncFinished stays false and the timer waits its full
        // three ticks.
        boolean loggedIn = MjmhApp.getAppComponent(activity)
                .getUserRepository().isLoggedIn();
        //未登录时不进行同步
        if (loggedIn)
            try {
                SyncDataService.startSync(activity);
            } catch (Exception e) {
                /**
                 * 由于coloros的OPPO手机自动熄屏一段时间后，会启用系统自带的电量优化管理，
                 * 禁止一切自启动的APP（用户设置的自启动白名单除外），
                 * 需要try catch
                 */
                LogUtils.log("由于coloros的OPPO手机自动熄屏一段时间后，" +
                        "会启用系统自带的电量优化管理，" +
                        "禁止一切自启动的APP（用户设置的自启动白名单除外），" +
                        "需要try catch");
            }
    }

    private void registerSyncReceiver() {
        syncReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Any other action is ignored; the filter below already limits deliveries to this
                // one.
                if ("com.e1858.building.splash_guide.action.SYNC_FINISHED".equals(action)) {
                    syncFinished = true;
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter("com.e1858.building.splash_guide.action.SYNC_FINISHED");
        LocalBroadcastManager.getInstance(activity)
                .registerReceiver(syncReceiver, intentFilter);

    }

    private void goToGuide() {
        startActivity(new Intent(activity, GuideActivity.class));
        //淡入淡出动画效果
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // come here.
        finish();
    }

    private void goToHome() {
        startActivity(new Intent(activity, HomePageActivity.class));
        //淡入淡出动画效果
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    private boolean isNewVersion() {
        // On a first install nothing is stored and -1 comes back, which differs from the installed
        // version code, so the guide is shown; a stored 11 against an installed 12 shows it too.
        int storedVersionCode = PreferenceUtils.get(activity, "version_code", -1);
        int versionCode = AppUtils.getVersionCode(activity);
        return storedVersionCode != versionCode;
    }

    /**
     * 动态申请写存储和读取手机状态权限
     */
    private void requestPermissions() {
        // Request code 0 is the one onRequestPermissionsResult matches.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE},
                0);
    }

    @Override
    protected void onViewsBound() {
        // java 主动设置实现
        StatusBarUtils.setColor(activity,
                ContextCompat.getColor(activity, R.color.splash_status_bar), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Called here, after setContentView, to colour the status bar.
        onViewsBound();
        initData();


        PackageManager pm = getPackageManager();

        boolean permission1 = (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        getPackageName()));

        boolean permission2 = (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        getPackageName()));

        boolean permission3 = (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission(
                        Manifest.permission.READ_PHONE_STATE,
                        getPackageName()));

        // When the checks call for it the two permissions are requested, but push is initialised
        // in both branches, so it does not wait for the user's answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !permission1 || !permission3 || !permission2) {
            requestPermissions();
            // 注册push服务
            PushManager.getInstance().initialize(this.getApplicationContext(), pushServiceClass);
        } else {
            // 注册push服务
            PushManager.getInstance().initialize(this.getApplicationContext(), pushServiceClass);
        }

        //注册用于接收个推消息的接口，自定义的接口
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), PushMessageIntentService.class);

        // Ticks start at 0 at once and then come every 1000 ms; e.g. a sync that finishes at 0.4 s
        // leads to navigation on tick 1, about one second in, while a failed or skipped sync leads
        // to it on tick 3, about three seconds in.
        addSubscription(Observable.
                interval(0, 1000, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.newThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long tick) {
                        //同步完成后至少等待1秒，否则3秒后跳转
                        if ((syncFinished && tick >= 1) || (tick >= 3)) {
                            unsubscribe();
                            //判断版本跳转
                            if (isNewVersion()) {
                                goToGuide();
                            } else {
                                goToHome();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerSyncReceiver in initData.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(this.syncReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Both permission outcomes initialise push the same way; the result only decides which
            // branch runs.
            case 0: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 2
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    //注册push服务
                    PushManager.getInstance().initialize(this.getApplicationContext(), pushServiceClass);
                    return;
                } else {
                    //注册push服务
                    PushManager.getInstance().initialize(this.getApplicationContext(), pushServiceClass);
                    return;
                }
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
