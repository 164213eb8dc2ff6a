/*
 * Pairs a screen contract with its presenter: OnTabChangeListener lists what the home screen can
 * be told to do, and OnNavigationRequestListener is the abstract presenter that decides which of
 * those calls to make.
 */
package com.e1858.building.home2;

import android.content.Context;
import android.os.Bundle;

import com.e1858.building.base.BasePresenter2;
import com.e1858.building.base.MvpView;

public interface HomeNavigator {
    interface OnTabChangeListener extends MvpView<OnNavigationRequestListener> {

        void selectTab(int tab);

        void showFragment(String tag);

        void showOrderFragment(String tag);

        void showUserInfoFragment(String tag);

        void hideFragments();

        void resetTabs();

        void showLoginPrompt();
    }

    /**
     * Its abstract methods have package access, so a subclass must sit in this package to
     * implement them.
     */
    abstract class OnNavigationRequestListener extends BasePresenter2 {
        abstract void selectTab(int tab);

        abstract void bindPushClient(Context context);

        abstract void restoreState(Bundle savedInstanceState);

        abstract void selectAgendaTab();

        abstract void saveState(Bundle outState);

        abstract boolean ensureLoggedIn();
    }
}
