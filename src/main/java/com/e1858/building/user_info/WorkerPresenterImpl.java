/*
 * Presenter for the worker registration and profile completion flow. Each action calls a
 * repository observable, switches threads and forwards the result to the view. Six of the eight
 * actions register their subscription with addSubscription; bindWorker and checkWorkerType
 * subscribe directly. checkWorkerType stores the role type and mobile in pendingFirst and
 * pendingSecond, which registerWorker later sends, so those two values are null unless
 * checkWorkerType ran first.
 */
package com.e1858.building.user_info;

import com.e1858.building.account.register.RegisterStep;
import com.e1858.building.data.UserRepositoryImpl;
import com.e1858.building.data.bean.ConfigType;
import com.e1858.building.data.bean.TypesListDTO;
import com.e1858.building.data.bean.UserEntity;
import com.e1858.building.data.bean.WorkerType;
import com.e1858.building.network.packet.CheckTmallPacket;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.ErrorHandler;
import com.e1858.building.utils.ProgressSubscriber;
import io.github.valvanex.mylibrary.utils.Preconditions;

import io.github.valvanex.mylibrary.utils.LogUtils;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

import java.util.List;

public class WorkerPresenterImpl extends WorkerContract.WorkerPresenter {

  /**
   * Titles are indexed by step: 0 for the first step, 1 for the second and 2 for the third.
   */
  private final String[] titles = { "新增工人", "新增工人", "完善信息" };

  /**
   * pendingFirst holds the role type and pendingSecond the mobile, both captured in
   * checkWorkerType.
   */
  private String pendingFirst;
  private String pendingSecond;
  private final UserRepositoryImpl repository;

  private final WorkerContract.WorkerView view;

  public WorkerPresenterImpl(UserRepositoryImpl userRepository, WorkerContract.WorkerView registerView) {
    repository = Preconditions.checkNotNull(userRepository, "userRepository cannot be null!");
    view = Preconditions.checkNotNull(registerView, "registerView cannot be null!");
  }

  @Override public void start() {
  }

  /**
   * Only the first three steps are handled. Any other step is ignored and the view is left as it
   * is.
   */
  @Override void selectRegisterStep(RegisterStep step) {
    switch (step) {
      case STEP_FIRST:
        view.showFirstStep(titles[0], Step1RegisterWorkerFragment.simpleClassName);
        break;
      case STEP_SECOND:
        view.showSecondStep(titles[1], Step2RegisterWorkerFragment.simpleClassName);
        break;
      case STEP_THIRD:
        view.showThirdStep(titles[2], Step3RegisterWorkerFragment.TAG);
        break;
      default:
        break;
    }
  }

  /**
   * Requests a verification code for the given mobile. On success, the view's initToolbar is
   * called.
   */
  @Override void deleteWorker(String mobile) {
    this.addSubscription(repository.requestVerifyCode(mobile)
        .compose(ApiTransformers.schedulerTransformer())
        .subscribe(new ProgressSubscriber<Void>(view, true){
          @Override
          public void onNext(Void aVoid) {
              view.initToolbar();
          }
        }));
  }

  @Override void registerWorker(
      String workerMobile,
      int position,
      String workerName,
      String pwd,
      String province,
      String city,
      String district,
      String hamlet,
      String detailedAddress) {

    // doOnSubscribe turns on the loading state. Because subscription happens on the main thread,
    // this view call runs on the UI thread.
    this.addSubscription(repository.registerSubordinateWorker(pendingFirst, workerName, pendingSecond, workerMobile, position, pwd, province, city, district, hamlet, detailedAddress).doOnSubscribe(new Action0() {
        @Override public void call() {
            LogUtils.log("Show LoadingIndicator in " + Thread.currentThread().getName() + "thread");
            view.setLoading(true);
        }
    }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
        @Override public void onError(Throwable e) {
            ErrorHandler.handleError((Exception) e, view);
            view.setLoading(false);
        }

        // Loading is cleared in onCompleted rather than here. On failure it is cleared in onError.
        @Override public void onNext(String result) {
            view.showProgress();

        }

        @Override public void onCompleted() {
            view.setLoading(false);
        }
    }));
  }

  @Override void bindWorker(String workerType, String mobile) {
    // The view is cast to RegisterWorkerActivity, so this action works only when the view is that
    // activity.
    repository.modifyWorkerType(workerType, mobile).compose(ApiTransformers.schedulerTransformer()).subscribe(new ProgressSubscriber<Void>(view, true) {
      @Override public void onNext(Void aVoid) {
        ((RegisterWorkerActivity)view).finish();
      }
    });

  }

  /**
   * Every type code is checked separately. Code 0 calls dismissProgress, 1 moves to the fourth
   * step with this role and mobile, 2, 3 and 5 show a role title, and 4 opens the owner page. Any
   * other code does nothing.
   */
  @Override void checkWorkerType(String roleType, String userId, String mobile) {
    pendingFirst = roleType;
    pendingSecond = mobile;
    repository.verifyWorkerType(roleType, mobile).compose(ApiTransformers.schedulerTransformer()).subscribe(new ProgressSubscriber<WorkerType>(view, true) {
      @Override public void onNext(WorkerType workerType) {
        // Route the view according to the worker type reported for this account
        if (workerType.getType() == 0) {
          view.dismissProgress();
        }

        if (workerType.getType() == 1) {
          view.showFourthStep(roleType, mobile);
        }

        if (workerType.getType() == 2) {
          view.showRoleTitle("工长");
        }
        if (workerType.getType() == 3) {
          view.showRoleTitle("服务商");
        }
        if (workerType.getType() == 4) {
          view.showOwnerPage();
        }
        if(workerType.getType() == 5){
          view.showRoleTitle("下属工人");
        }
      }
    });
  }

  @Override void submitUserInfo(String workerName,
      String userRole,
      List<String> wtList,
      List<String> stList,
      List<String> areaCodes,
      String sp_saddr,
      List<String> accounts,
      List<String> gameIds) {

    this.addSubscription(
        repository.completeServiceInfo(workerName, userRole, wtList, stList, areaCodes, sp_saddr, accounts, gameIds, true).subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
          @Override public void call() {
            LogUtils.log("Show LoadingIndicatior in " + Thread.currentThread().getName() + "thread");
            view.setLoading(true);
          }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<UserEntity>() {
          @Override public void onError(Throwable e) {
            ErrorHandler.handleError((Exception) e, view);
            view.setLoading(false);
          }

          @Override public void onNext(UserEntity result) {
            view.onUserInfoSubmitted();
          }

          @Override public void onCompleted() {
            view.setLoading(false);
          }
        }));
  }

  /**
   * The account list is wrapped in a packet. The ids returned are passed straight to the view.
   */
  @Override void checkTmallAccounts(List<String> accountList) {
    CheckTmallPacket packet = new CheckTmallPacket(accountList);
    this.addSubscription(repository.checkTmallCategory(packet)
        .compose(ApiTransformers.schedulerTransformer())
        .subscribe(new ProgressSubscriber<List<String>>(view, true) {
          @Override public void onNext(List<String> gameIds) {
            view.showTmallResult(gameIds);
          }
        }));
  }

  /**
   * Loads the type lists and hands them to the view. Progress and errors are handled by
   * ProgressSubscriber.
   */
  @Override void loadTypes() {
    this.addSubscription(repository.fetchTypesList()
        .compose(ApiTransformers.schedulerTransformer())
        .subscribe(new ProgressSubscriber<TypesListDTO>(view, true) {
          @Override public void onNext(TypesListDTO typesListDTO) {
            view.showTypes(typesListDTO);
          }
        }));
  }

  @Override void loadConfig() {
    this.addSubscription(repository.fetchTmallSetting()
        .compose(ApiTransformers.schedulerTransformer())
        .subscribe(new ProgressSubscriber<ConfigType>(view, true) {
          @Override public void onNext(ConfigType configType) {
            view.showConfig(configType);
          }
        }));
  }


}
