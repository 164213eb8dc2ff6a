/*
 * Pairs the home screen's view and presenter. The presenter decides which tab page to show and
 * which gate blocks an action, then reports back through View2 callbacks such as showLoginRequired
 * or showAgendaPage, which receive a fragment tag.
 */
package com.e1858.building.home;

import android.content.Context;
import android.os.Bundle;

import com.e1858.building.base.BasePresenter2;
import com.e1858.building.base.MvpView;

public interface HomeContract {
  interface View2 extends MvpView<Presenter> {
    void showMessage(CharSequence msg);

    void showAgendaPage(String fragTag);

    void showUserCenterPage(String fragTag);

    void showRealNameAuthState(boolean success);

    void showOrderPage(String fragTag);

    void showLoginRequired();

    void showInfoIncomplete();

    void showWalletPwdNotSet();

    void clearTabSelection();
  }

  /**
   * These methods are package-private, so only code in this package can drive tab changes and
   * state saving.
   */
  abstract class Presenter extends BasePresenter2 {
    /**
     * @param index The index of tab to be selected.
     */
    abstract void onTabSelected(int index);

    abstract void autoLogin(Context context);

    abstract void restoreState(Bundle savedInstanceState);

    abstract void selectAgendaTab();

    abstract void saveState(Bundle outState);
  }
}
