/*
 * Application class that keeps a static handle to itself and installs MultiDex before anything
 * else. Only in the process named com.e1858.building does it build the dependency component and
 * start several SDKs, including Bugly with its upgrade settings. Other code reaches the component
 * through getAppComponent.
 */
package com.e1858.building;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.support.multidex.MultiDex;

import com.alibaba.sdk.android.msf.application.MsfSdk;
import com.e1858.building.di.AppComponent;
import com.e1858.building.di.DaggerAppComponent;
import com.e1858.building.di2.AppModule;
import com.e1858.building.home2.HomePageActivity;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

import io.github.valvanex.mylibrary.pick_img.PickImgDialog;
import io.github.valvanex.mylibrary.utils.DebugUtils;
import io.github.valvanex.mylibrary.utils.PreferenceUtils;
import io.github.valvanex.mylibrary.utils.ProcessUtils;

public class MjmhApp extends Application {
    /**
     * Set in onCreate of every process, including processes where the SDKs are not started.
     */
    private static MjmhApp instance;

    public static Application getInstance() {
        return instance;
    }

    /**
     * Returns null in any process other than com.e1858.building, because appComponent is built
     * only in initSdks.
     */
    public static AppComponent getAppComponent(Context context){
        return ((MjmhApp)context.getApplicationContext()).appComponent;
    }

    private AppComponent appComponent;

    private void initSdks() {
        appComponent = DaggerAppComponent.builder().setAppModule(new AppModule(this)).build();
        DebugUtils.setDebug(false);
        PickImgDialog.setAuthorityPrefix("com.e1858.building");
        initBugly();
        MsfSdk.init(this);
        PreferenceUtils.init("mjmh");

        com.thirdparty.sdk.SdkEntry.init((Application) this);
    }

    private void initBugly() {
        String id = getResources().getString(R.string.bugly_id);
        // The Beta fields are set before Bugly.init, so the init call sees them.
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        //设置可以显示更新升级的Activity
        Beta.canShowUpgradeActs.add(HomePageActivity.class);
        // 自动检查更新开关
        Beta.autoInit = true;
        Beta.largeIconId = R.mipmap.ic_launcher;
        Beta.smallIconId = R.drawable.push;
        Bugly.init(getApplicationContext(), id, false);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can load
        // during initialisation.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Only the main process initialises the SDKs.
        String processName = ProcessUtils.getProcessName(this, android.os.Process.myPid());
        // A null process name skips initialisation, the same as any other process.
        if (processName!=null&&processName.equals("com.e1858.building")){
            initSdks();
        }
    }
}
