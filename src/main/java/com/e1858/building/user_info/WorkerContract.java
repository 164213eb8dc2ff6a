/*
 * Pairs a worker screen with its presenter. The presenter's abstract actions start requests, and
 * the view's callbacks show each step, the results, progress and the next page.
 */
package com.e1858.building.user_info;

import com.e1858.building.account.register.RegisterStep;
import com.e1858.building.base.BasePresenter2;
import com.e1858.building.base.MvpView;
import com.e1858.building.data.bean.ConfigType;
import com.e1858.building.data.bean.TypesListDTO;

import java.util.List;

public interface WorkerContract {

  /**
   * Callbacks the presenter invokes to move between registration steps, show types, configuration
   * and check results, and toggle progress.
   */
  interface WorkerView extends MvpView<WorkerPresenter> {
    void showFirstStep(String title, String simpleClassName);

    void showSecondStep(String title, String simpleClassName);

    void showThirdStep(String title, String tag);

    void showFourthStep(String workerType, String mobile);

    void initToolbar();

    void showTmallResult(List<String> list);

    void showRoleTitle(String title);

    void dismissProgress();

    void showTypes(TypesListDTO types);

    void showConfig(ConfigType type);

    void showProgress();

    void onUserInfoSubmitted();

    void showOwnerPage();
  }

  /**
   * Actions the screen calls. The implementation runs each one asynchronously and reports back
   * only through WorkerView.
   */
  abstract class WorkerPresenter extends BasePresenter2 {

    abstract void selectRegisterStep(RegisterStep step);

    abstract void deleteWorker(String mobile);

    abstract void registerWorker(
        String workerName,
        int workerType,
        String workerMobile,
        String pwd,
        String province,
        String city,
        String district,
        String hamlet,
        String detailedAddress);

    abstract void bindWorker(String workerType, String mobile);

    /**
     * In the implementation, this also stores the role type and mobile, which registerWorker reads
     * later. It should therefore run before registerWorker.
     */
    abstract void checkWorkerType(String roleType, String userId, String mobile);

    abstract void submitUserInfo(
        String workerName,
        String userRole,
        List<String> wtList,
        List<String> stList,
        List<String> areaCodes,
        String sp_saddr,
        List<String> accounts,
        List<String> gameIds
    );

    abstract void checkTmallAccounts(List<String> accountList);

    abstract void loadTypes();

    abstract void loadConfig();

  }
}
