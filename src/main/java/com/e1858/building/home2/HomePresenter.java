/*
 * Drives the home screen's tab switching, guards the order and user-info tabs behind a login
 * check, and remembers the chosen tab so that it survives a saved-state round trip. Each tab
 * change resets all tabs, hides all fragments, marks the new tab and then shows one fragment by
 * tag. bindPushClient is separate: it replays a stored login in the background once the push SDK
 * has a client id.
 */
package com.e1858.building.home2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.e1858.building.AppConstants;
import com.e1858.building.agenda.AgendaFragment;
import com.e1858.building.data.UserRepositoryImpl;
import com.e1858.building.data.bean.UserEntity;
import com.e1858.building.order2.OrderFragment;
import com.e1858.building.user_info.UserInfoFragment;
import com.e1858.building.utils.TripleDesUtils;
import com.igexin.sdk.PushManager;

import io.github.valvanex.mylibrary.utils.LogUtils;
import io.github.valvanex.mylibrary.utils.PreferenceUtils;

public class HomePresenter extends HomeNavigator.OnNavigationRequestListener {

    public final HomeNavigator.OnTabChangeListener view;

    private final UserRepositoryImpl repository;

    /**
     * Written by restoreState, selectAgendaTab and selectTab.
     */
    private int selectedTab;

    public HomePresenter(HomeNavigator.OnTabChangeListener view, UserRepositoryImpl repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void start() {

    }

    @Override
    void selectTab(int tab) {
        // The tab is recorded before the login check, so saveState still writes a tab that was
        // refused.
        selectedTab = tab;
        view.resetTabs();
        view.hideFragments();
        view.selectTab(tab);

        switch (tab) {
            case 0:
                boolean loggedIn = ensureLoggedIn();
                if (loggedIn) {
                    view.showOrderFragment(OrderFragment.TAG);
                }
                break;
            // Tab 1 shows the agenda with no login check, unlike selectAgendaTab, and any unknown
            // index also falls back to the agenda.
            case 1:
                view.showFragment(AgendaFragment.TAG);
                break;

            case 2:
                boolean loggedIn2 = ensureLoggedIn();
                if (loggedIn2) {
                    view.showUserInfoFragment(UserInfoFragment.TAG);
                }
                break;
            default:
                view.showFragment(AgendaFragment.TAG);
                break;
        }
    }

    @Override
    void bindPushClient(final Context context) {
        String account = PreferenceUtils.get(context, AppConstants.TEMP_ACCOUNT_KEY, "");
        String pwd = PreferenceUtils.get(context, AppConstants.TEMP_MD5_PWD_KEY, "");
        final String fixedClientId;
        // Without a stored password there is nothing to replay, so the method returns before it
        // touches the push SDK.
        if (TextUtils.isEmpty(pwd)) { return; }
        try {
            // A decrypt failure lands in the catch below and is only printed.
            String plainPwd = TripleDesUtils.decrypt(pwd);
            fixedClientId = PushManager.getInstance().getClientid(context);
            LogUtils.log("=======fixedClientId==== " + fixedClientId);
            if (!TextUtils.isEmpty(fixedClientId)) {
                // The login runs on the io scheduler with no observeOn, so both callbacks also run
                // off the main thread, and the result is only logged.
                addSubscription(
                        repository.login(account, plainPwd).subscribeOn(rx.schedulers.Schedulers.io())
                                .subscribe(new rx.functions.Action1<UserEntity>() {
                                    @Override
                                    public void call(UserEntity s) {
                                        LogUtils.log("=======fixedClientId successful==== " + fixedClientId);
                                    }
                                }, new rx.functions.Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        throwable.printStackTrace();
                                    }
                                }));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    void restoreState(Bundle savedInstanceState) {
        // savedInstanceState must be non-null, and a missing key defaults to 1. For example, a
        // saved 2 goes through selectTab(2) and shows the user-info fragment only when logged in,
        // while a saved 1 goes through selectAgendaTab, which checks login first.
        selectedTab = savedInstanceState.getInt("selectedKey", 1);

        if (selectedTab == 1) {
            selectAgendaTab();
        } else {
            selectTab(selectedTab);
        }
    }

    @Override
    void selectAgendaTab() {
        selectedTab = 1;
        view.resetTabs();
        view.hideFragments();
        view.selectTab(selectedTab);
        boolean isLoggedIn = ensureLoggedIn();
        if (isLoggedIn) {
            view.showFragment(AgendaFragment.TAG);
        }
    }

    @Override
    void saveState(Bundle outState) {
        outState.putInt("selectedKey", selectedTab);
    }

    @Override
    boolean ensureLoggedIn() {
        boolean isLoggedIn = repository.isLoggedIn();
        // When the user is logged out, the caller gets false and the screen shows a login prompt
        // instead of the fragment.
        if (!isLoggedIn) {
            view.showLoginPrompt();
        }
        return isLoggedIn;
    }
}
