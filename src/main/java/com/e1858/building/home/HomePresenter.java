/*
 * Drives the home screen's tab choice and the gates in front of protected actions. The selected
 * tab index (0 orders, 1 agenda, 2 user center) is kept in selectedTab, written to the Bundle by
 * saveState and replayed by restoreState. The check methods read the current user from the
 * repository; when a rule fails they tell the view which prompt to show and return false.
 * autoLogin logs in again in the background with stored credentials once a push client id exists.
 */
package com.e1858.building.home;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.e1858.building.AppConstants;
import com.e1858.building.agenda.AgendaFragment;
import com.e1858.building.data.UserRepositoryImpl;
import com.e1858.building.data.bean.UserEntity;
import com.e1858.building.order2.OrderFragment;
import com.e1858.building.user_center.UserCenterFragment;
import com.e1858.building.utils.TripleDesUtils;
import com.igexin.sdk.PushManager;

import rx.functions.Action1;
import rx.Subscription;

import io.github.valvanex.mylibrary.utils.LogUtils;
import io.github.valvanex.mylibrary.utils.PreferenceUtils;

public class HomePresenter extends HomeContract.Presenter {

  private final UserRepositoryImpl dataManager;
  public final String[] titles;
  public final HomeContract.View2 view;

  private int selectedTab;

  public HomePresenter(HomeContract.View2 view, UserRepositoryImpl dataManager,
      String[] titles) {
    this.view = view;
    this.dataManager = dataManager;
    this.titles = titles;
  }

  @Override
  public void start() {
  }

  /**
   * Any index other than 0 or 2 falls through to the agenda tab. Choosing 2 while logged out
   * clears the selection, asks for login and leaves selectedTab unchanged.
   */
  @Override void onTabSelected(int position) {
    view.clearTabSelection();

    switch (position) {
      case 0:
        selectedTab = 0;
        view.showOrderPage(OrderFragment.TAG);
        break;
      case 2:
        if (!checkLoggedIn()) return;
        selectedTab = 2;
        view.showUserCenterPage(UserCenterFragment.TAG);
        break;
      default:
        selectedTab = 1;
        view.showAgendaPage(AgendaFragment.TAG);
    }
  }

  /**
   * Returns without a request when no encrypted password is stored or the push client id is empty.
   * Decrypt and push errors are printed and swallowed. The login runs on the io scheduler, and its
   * subscription goes to addSubscription.
   */
  @Override void autoLogin(final Context context) {
    final String chineseId = PreferenceUtils.get(context, AppConstants.TEMP_ACCOUNT_KEY, "");
    String pwdEncrypted = PreferenceUtils.get(context, AppConstants.TEMP_MD5_PWD_KEY, "");

    if (TextUtils.isEmpty(pwdEncrypted)) {
      return;
    }

    try {
      final String pwd = TripleDesUtils.decrypt(pwdEncrypted);
      final String clientId = PushManager.getInstance().getClientid(context);

      LogUtils.d("=======fixedClientId==== " + clientId);

      if (TextUtils.isEmpty(clientId)) return;

      Subscription subscription = dataManager.login(chineseId, pwd)
          .subscribeOn(rx.schedulers.Schedulers.io())
          .subscribe(new Action1<UserEntity>() {
            @Override public void call(UserEntity user) {
              LogUtils.d("=======fixedClientId successful==== " + clientId);
            }
          }, new Action1<Throwable>() {
            @Override public void call(Throwable throwable) {
              throwable.printStackTrace();
            }
          });
      addSubscription(subscription);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * A missing key restores tab 1, which also shows titles[1] as a message. Other values are
   * replayed through onTabSelected; for example, a saved 2 while the user is now logged out shows
   * the login prompt.
   */
  @Override void restoreState(Bundle savedInstanceState) {
    selectedTab = savedInstanceState.getInt("selectedKey", 1);
    if (selectedTab == 1) {
      selectAgendaTab();
    } else {
      onTabSelected(selectedTab);
    }
  }

  @Override void selectAgendaTab() {
    selectedTab = 1;
    view.clearTabSelection();
    view.showAgendaPage(AgendaFragment.TAG);
    view.showMessage(titles[1]);
  }

  @Override void saveState(Bundle outState) {
    outState.putInt("selectedKey", selectedTab);
  }

  public boolean checkLoggedIn() {
    if (!dataManager.isLoggedIn()) {
      view.showLoginRequired();
      return false;
    }

    return true;
  }

  public boolean checkInfoCompleted() {
    // Relies on a current user being present; the fragment calls checkLoggedIn first.
    UserEntity user = dataManager.getCurrentUser();
    if (!user.isInfoCompleted()) {
      view.showInfoIncomplete();
      return false;
    }

    return true;
  }

  public boolean checkRealNameAuth() {
    UserEntity user = dataManager.getCurrentUser();

    // State 1 passes; states 0, -1 and 2 each show their own prompt and fail; any other value also
    // passes.
    if (user.getRealNameAuthState() != 1) {
      if (user.getRealNameAuthState() == 0) {
        view.showToast("实名认证申请已提交，请耐心等待");
        return false;
      }

      if (user.getRealNameAuthState() == -1) {
        view.showRealNameAuthState(false);
        return false;
      }

      if (user.getRealNameAuthState() == 2) {
        view.showRealNameAuthState(true);
        return false;
      }
    }

    return true;
  }

  public boolean checkWalletPwdSet() {
    UserEntity user = dataManager.getCurrentUser();
    if (!user.isSetWalletPwd()) {

      view.showWalletPwdNotSet();
      return false;
    }
    return true;
  }
}
