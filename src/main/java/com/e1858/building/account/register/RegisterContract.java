/*
 * Defines what the registration screen and its presenter must provide to each other. The view side
 * has one show method per step, plus progress, loading and result callbacks. The presenter side
 * declares the action each step triggers; these are package-private abstract methods, so only
 * presenters in this package can implement them, and each reports back through the view methods
 * declared here.
 */
package com.e1858.building.account.register;

import com.e1858.building.base.BasePresenter2;
import com.e1858.building.base.MvpView;
import com.e1858.building.data.bean.ConfigType;
import com.e1858.building.data.bean.TypesListDTO;

import java.util.List;

public interface RegisterContract {

    interface RegisterView extends MvpView<RegisterPresenter> {
        void initToolbar();

        /**
         * Every show*Step call gets a title and the TAG constant of the matching step fragment
         * class; the presenter supplies both in showStep.
         */
        void showFirstStep(String title, String TAG);

        void dismissProgress();

        void setLoading2(boolean loading);

        void showProgress();

        void onUserInfoSubmitted();

        void showSecondStep(String title, String TAG);

        void showTypes(TypesListDTO types);

        void showTmallResult(List<String> tips);

        void showThirdStep(String title, String TAG);

        void showFourthStep(String title, String TAG);


        void showConfig(ConfigType config);
    }

    abstract class RegisterPresenter extends BasePresenter2 {
        /**
         * The package-private abstract actions can be implemented only by classes in this package,
         * as RegisterPresenterImpl is.
         */
        abstract void verifyCode(String code);

        abstract void registerAccount(String username, String password, String verifyCode);

        abstract void showStep(RegisterStep registerStep);

        abstract void completeProfile(String province, String city, String district, String address, String serviceTypes, String workerTypes);

        abstract void submitAuthentication(String idCard, String realName, List<String> images);


        abstract void checkTmallAccount(List<String> tmallCategory);

        abstract void loadTypes();
        
        abstract void loadConfig();
        abstract void submitUserInfo(String idCard, String userName, List<String> idCard0, List<String> idCard1, List<String> idCard2, String address,  List<String> serviceTypes, List<String> workerTypes);
    }
}
