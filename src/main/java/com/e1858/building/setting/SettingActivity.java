package com.e1858.building.setting;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;

/**
 * Host of the settings screen: a title bar plus {@link SettingFragment},
 * driven by {@link SettingPresenterImpl}.
 * Only the "设置" entry of the legacy personal center (user_center/UserCenterFragment) opens it.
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

        // On re-creation, keep the restored fragment and only attach the presenter again
        SettingFragment fragment = (SettingFragment) getSupportFragmentManager()
                .findFragmentByTag(SettingFragment.TAG);
        if (fragment == null) {
            fragment = SettingFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment, SettingFragment.TAG)
                    .commit();
        }
        // On construction the presenter hands itself to the fragment through fragment.setPresenter
        new SettingPresenterImpl(MjmhApp.getAppComponent(activity).getUserRepository(), fragment);
    }
}
