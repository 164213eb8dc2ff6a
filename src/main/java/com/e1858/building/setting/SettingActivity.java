package com.e1858.building.setting;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;

/**
 * 设置页的宿主：标题栏加 {@link SettingFragment}，由 {@link SettingPresenterImpl} 驱动。
 * 只有旧版个人中心（user_center/UserCenterFragment）的"设置"条目打开它。
 */
public class SettingActivity extends BaseActivity {

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.mj_school_toolbar);
        if (toolbar != null) {
            TextView titleView = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
            toolbar.setTitle("");
            titleView.setText("设置");
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_primary_color_24dp);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_fragment);
        initToolbar();

        // 重建时沿用已恢复的 fragment，只重新接上 presenter
        SettingFragment fragment = (SettingFragment) getSupportFragmentManager()
                .findFragmentByTag(SettingFragment.TAG);
        if (fragment == null) {
            fragment = SettingFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment, SettingFragment.TAG)
                    .commit();
        }
        // 构造时 presenter 会调用 fragment.setPresenter 把自己交给它
        new SettingPresenterImpl(MjmhApp.getAppComponent(activity).getUserRepository(), fragment);
    }
}
