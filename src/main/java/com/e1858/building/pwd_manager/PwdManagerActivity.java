/*
 * Hosts the login-password and wallet-password fragments in one container, switched by two tabs,
 * and implements the View2 callbacks for a PasswordPresenter. onCreate sets up the toolbar, hides
 * the wallet tab for worker type 3, reads the requested PasswordType from the intent, creates the
 * presenter and passes it that type; tab clicks pass a fixed type the same way. The View2 methods
 * hide all fragments, show one fragment with the shared presenter attached, toggle loading, start
 * the wallet countdown and finish the screen. onDestroy stops the presenter.
 */
package com.e1858.building.pwd_manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.account.login.LoginActivity;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.base.BaseFragment;
import com.e1858.building.di.AppComponent;
import com.e1858.building.utils.CollectionUtils;

import io.github.valvanex.mylibrary.utils.PreferenceUtils;

import java.util.List;

public class PwdManagerActivity extends BaseActivity implements PasswordContract.View2 {

    TextView mToolbarTitle;

    @BindView(R.id.btn_wallet_pwd_manger)
    View mTabWallet;
    @BindView(R.id.btn_login_pwd_manger)
    View mTabLogin;

    /**
     * Read once in onCreate; any value other than 3, including the default 0, keeps the wallet tab
     * visible.
     */
    private int mWorkerType;
    private PasswordPresenter mPresenter;
    /**
     * The fragment last shown. dismissProgress checks its class to decide whether a countdown
     * applies.
     */
    private BaseFragment mCurrentFragment;
    Toolbar mToolbar;


    /**
     * The type travels as a Serializable extra under "passwordType", the key onCreate reads back.
     */
    public static void start(Context context, PasswordType customeType) {
        Intent starter = new Intent(context, PwdManagerActivity.class);
        starter.putExtra("passwordType", customeType);
        context.startActivity(starter);
    }

    /**
     * Creates the presenter from the app component.
     */
    private void showProgress() {
        // Must run before any use of mPresenter. onCreate calls it just before setPasswordType,
        // and both show methods hand this same instance to their fragment.
        AppComponent appComponent = MjmhApp.getAppComponent(activity);
        mPresenter = new PasswordPresenter(
                appComponent.getUserRepository(),
                appComponent.getPasswordApi(),
                this);
    }

    /**
     * The built-in title is blanked and the text goes into the toolbar's own title view, then up
     * navigation is enabled with a custom icon.
     */
    private void initToolbar4() {
        mToolbar = (Toolbar) findViewById(R.id.mj_school_toolbar);
        mToolbarTitle = (TextView) mToolbar.findViewById(R.id.tv_toolbar_title);
        if (mToolbar != null) {
            mToolbar.setTitle("");
            mToolbarTitle.setText("密码管理");
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mToolbar.setNavigationIcon(R.drawable.ic_arrow_primary_color_24dp);
        }
    }


    @Override
    public void setPasswordType(PasswordType type) {
        // LOGIN opens the login screen and removes the stored token and worker_type, so the user
        // must sign in again. WALLET only shows a toast. Any other value, null included, skips
        // both branches, and every path finishes this activity.
        if (type == PasswordType.LOGIN) {
            Intent intent = new Intent(activity, LoginActivity.class);
            startActivity(intent);
            PreferenceUtils.remove(activity, "token");
            PreferenceUtils.remove(activity, "worker_type");
        } else if (type == PasswordType.WALLET) {
            showToast("钱包密码设置成功");
        }
        finish();
    }


    @Override
    public void setPresenter(PasswordContract.Presenter presenter) {
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    @Override
    public void showLoginFragment(String tag) {
        mTabWallet.setSelected(false);
        mTabLogin.setSelected(true);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Looking up by tag first means a fragment already in the container is reused instead of
        // added a second time.
        mCurrentFragment = (BaseFragment) fm.findFragmentByTag(tag);
        if (mCurrentFragment == null) {
            mCurrentFragment = (BaseFragment) LoginPwdFragment.newInstance();
            transaction.add(R.id.fragment_container, mCurrentFragment, tag);
        }
        // This transaction only shows. The other fragment stays visible unless initToolbar hid it
        // first.
        transaction.show(mCurrentFragment).commit();
        // Set after commit. Commit is asynchronous, so for a newly added fragment this happens
        // before its view is created.
        mCurrentFragment.setPresenter(mPresenter);
    }

    @Override
    public void showWalletFragment(String tag) {
        mTabWallet.setSelected(true);
        mTabLogin.setSelected(false);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        mCurrentFragment = (BaseFragment) fm.findFragmentByTag(tag);
        if (mCurrentFragment == null) {
            mCurrentFragment = WalletPwdFragment.newInstance();
            transaction.add(R.id.fragment_container, mCurrentFragment, tag);
        }
        transaction.show(mCurrentFragment).commit();
        mCurrentFragment.setPresenter(mPresenter);
    }

    /**
     * Hides every fragment currently added to the activity.
     */
    @Override
    public void initToolbar() {
        FragmentManager fm = getSupportFragmentManager();
        List<Fragment> fragments = fm.getFragments();
        // No transaction is started when there are no fragments to hide.
        if (!CollectionUtils.isEmpty(fragments)){
            FragmentTransaction transaction = fm.beginTransaction();
            for (Fragment fragment :fragments) {
                transaction.hide(fragment);
            }
            transaction.commit();
        }
    }

    /**
     * Starts the verify code countdown when the wallet fragment is shown.
     */
    @Override
    public void dismissProgress() {
        // Only the wallet fragment has a countdown; with the login fragment current, or none yet,
        // nothing happens.
        if (mCurrentFragment instanceof WalletPwdFragment) {
            ((WalletPwdFragment) mCurrentFragment).startCountDown();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd_manager);
        initToolbar4();
        // Preference default is 0 when nothing is stored.
        mWorkerType = PreferenceUtils.get(activity, "worker_type", 0).intValue();
        if (mWorkerType == 3) {
            mTabWallet.setVisibility(View.GONE);
        } else {
            mTabWallet.setVisibility(View.VISIBLE);
        }
        // A missing intent leaves type null, and null is passed to the presenter unchanged.
        PasswordType type = getIntent() != null
                ? (PasswordType) getIntent().getSerializableExtra("passwordType") : null;
        showProgress();

        mPresenter.setPasswordType(type);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Safe to call unconditionally, since onCreate always creates mPresenter before returning.
        mPresenter.stop();
    }

    @OnClick({R.id.btn_wallet_pwd_manger, R.id.btn_login_pwd_manger})
    public void onTabClick(View view) {
        // Both tabs share this handler; the clicked view's id picks the type sent to the
        // presenter.
        if (view.getId() == R.id.btn_login_pwd_manger) {
            mPresenter.setPasswordType(PasswordType.LOGIN);
        } else if (view.getId() == R.id.btn_wallet_pwd_manger) {
            mPresenter.setPasswordType(PasswordType.WALLET);
        }
    }
}
