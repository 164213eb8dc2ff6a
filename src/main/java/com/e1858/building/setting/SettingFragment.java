/*
 * Settings screen that shows seven rows and a logout button and passes every tap to the presenter,
 * which answers through the View2 callbacks here. Row titles are loaded in onCreate, then
 * onViewCreated runs itemAction over the bound rows to set titles, show the phone number, version
 * text and upgrade dot, capture the cache-size label and attach this fragment as click listener.
 * The cache label has to be captured that way before setCacheSize is called.
 */
package com.e1858.building.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.e1858.building.AppConstants;
import com.e1858.building.R;
import com.e1858.building.account.login.LoginActivity;
import com.e1858.building.base.BaseFragment;
import com.e1858.building.base.WebViewActivity;
import com.e1858.building.event.LogoutEvent;
import com.e1858.building.help.HelpGuideActivity;
import com.e1858.building.question.GiveFeedbackActivity;

import io.github.valvanex.mylibrary.utils.AppUtils;
import io.github.valvanex.mylibrary.utils.PreferenceUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置
 */
public class SettingFragment extends BaseFragment<SettingContract.Presenter> implements
        SettingContract.View2, View.OnClickListener {

    public static final String TAG = SettingFragment.class.getSimpleName();
    /**
     * The row order here fixes the index each row receives in itemAction, so it has to match the
     * order of the setting_item_titles string array.
     */
    @BindViews({R.id.setting_li_feedback, R.id.setting_li_guide, R.id.setting_li_call,
            R.id.setting_li_adjust_font, R.id.setting_li_clean_cache, R.id.setting_li_upgrade,
            R.id.setting_li_about})
    List<View> mListItems;
    /**
     * Called once per row with its position in mListItems; the content text is hidden first and
     * only shown again for the call, cache and upgrade rows.
     */
    final ButterKnife.Action<View> itemAction = new ButterKnife.Action<View>() {
        @Override
        public void apply(View item, int index) {
            TextView titleView = ButterKnife.findById(item, R.id.li_tv_title);
            TextView textView = ButterKnife.findById(item, R.id.li_tv_content);
            textView.setVisibility(View.GONE);
            if (item.getId() == R.id.setting_li_call) {
                ButterKnife.findById(item, R.id.li_right_icon).setVisibility(View.INVISIBLE);
                textView.setText("400-000-0123");
                textView.setVisibility(View.VISIBLE);
            }
            if (item.getId() == R.id.setting_li_clean_cache) {
                ButterKnife.findById(item, R.id.li_right_icon).setVisibility(View.INVISIBLE);
                // Kept so setCacheSize can update this row's text later; it stays null until this
                // row has been processed.
                cacheView = textView;
                cacheView.setVisibility(View.VISIBLE);
            }
            if (item.getId() == R.id.setting_li_upgrade) {
                textView.setText(AppUtils.getVersionName(activity));
                textView.setVisibility(View.VISIBLE);

                // The upgradeInfo flag is written by SyncDataService after comparing the offered
                // upgrade's version code with the installed one; true puts a red dot in the icon
                // instead of hiding it.
                if (PreferenceUtils.get(activity, "upgradeInfo", false)) {
                    ImageView imageView = ButterKnife.findById(item, R.id.li_right_icon);
                    imageView.setImageResource(R.drawable.ic_red_point);
                } else {
                    ButterKnife.findById(item, R.id.li_right_icon).setVisibility(View.INVISIBLE);
                }

            }
            // Needs titles to hold at least seven entries, or indexing past its end throws.
            titleView.setText(titles[index]);
            item.setOnClickListener(SettingFragment.this);
        }
    };
    public String[] titles;
    private TextView cacheView;

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void showToast(String str) {
        AppUtils.showToast(activity, str);
    }

    @Override
    public void setLoading(boolean active) {
        if (active) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    @Override
    public void openFeedback() {
        GiveFeedbackActivity.start(activity, null);
    }

    @Override
    public void setCacheSize(String cacheSize) {
        // Throws if cacheView was never captured, that is, if called before onViewCreated has run
        // itemAction.
        cacheView.setText(cacheSize);
    }

    @Override
    public void openHelpGuide() {
        startActivity(new Intent(activity, HelpGuideActivity.class));
    }

    @Override
    public void openAboutUs() {
        String url = AppConstants.BASE_URL + "6";
        WebViewActivity.startWithUrl(activity, "关于我们", url);
    }

    @Override
    public void showFunctionUnavailable() {
        showToast(getString(R.string.toast_function_unavailable));
    }

    @Override
    public void onLogoutSuccess() {
        startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
        // Posted after finishing so other EventBus subscribers can react to the logout.
        EventBus.getDefault().post(new LogoutEvent());
    }

    @OnClick(R.id.btn_logout)
    public void logout() {
        getPresenter().logout();
    }

    @Override
    public void onClick(View view) {
        // Cache and upgrade rows go to their own presenter methods; every other row id goes to
        // onItemClick, which picks what to open.
        switch (view.getId()) {
            case R.id.setting_li_clean_cache:
                getPresenter().clearCache();
                break;
            case R.id.setting_li_upgrade:
                getPresenter().checkUpgrade();
                break;
            default:
                getPresenter().onItemClick(view.getId());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded here because itemAction, run from onViewCreated, reads titles by index.
        titles = getResources().getStringArray(R.array.setting_item_titles);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.apply(mListItems, itemAction);
    }
}
