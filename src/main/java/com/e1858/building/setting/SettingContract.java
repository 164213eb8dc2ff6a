/*
 * Defines the settings screen's MVP pair: View2 is what the presenter calls back to show toasts,
 * open screens, show the cache size and react to logout, and Presenter takes the screen's row taps
 * and actions.
 */
package com.e1858.building.setting;

import com.e1858.building.base.BasePresenter2;
import com.e1858.building.base.MvpView;

public interface SettingContract {

    interface View2 extends MvpView<Presenter> {

        void showToast(String str);

        void openFeedback();

        void setCacheSize(String cacheSize);

        void openHelpGuide();

        void openAboutUs();

        void showFunctionUnavailable();

        void onLogoutSuccess();
    }

    abstract class Presenter extends BasePresenter2 {

        abstract void onItemClick(int viewId);

        abstract void logout();

        abstract void clearCache();

        abstract void checkUpgrade();
    }
}
