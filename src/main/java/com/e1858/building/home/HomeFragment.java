/*
 * Shows the home screen: a banner carousel and a three-column grid of six entries that open the
 * order, history, wallet, school and help screens. On resume, or when it is shown again, it
 * requests home data. That data feeds order counts to the grid adapter, the summed unread count to
 * the host's listener and to preferences, and new banner images to the carousel and a disk cache.
 * Pausing or hiding cancels that request. When the view is created, cached banners are read first
 * so the carousel can fill before the network answers. Grid taps pass the presenter's login,
 * profile and real-name checks, and the wallet entry also needs a wallet password confirmed by the
 * server.
 */
package com.e1858.building.home;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.agenda.AgendaFragment;
import com.e1858.building.base.BaseFragment;
import com.e1858.building.data.UserRepositoryImpl;
import com.e1858.building.data.bean.HomeDTO;
import com.e1858.building.data.bean.HomeImagesPO;
import com.e1858.building.di.AppComponent;
import com.e1858.building.help.HelpGuideActivity;
import com.e1858.building.history_order.HisOrderCenterActivity;
import com.e1858.building.mjmh_school.MJSchoolActivity;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.api.PasswordApi;
import com.e1858.building.network.api.PublicApi;
import com.e1858.building.network.packet.HomeDataReqPacket;
import com.e1858.building.network.packet.ValidateWalletPwdReqPacket;
import com.e1858.building.order2.order_in.NoAppointOrderActivity;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.CollectionUtils;
import com.e1858.building.utils.ProgressSubscriber;
import com.e1858.building.wallet.WalletActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import rx.functions.Action1;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

import io.github.valvanex.mylibrary.utils.DiskLruCacheHelper;
import io.github.valvanex.mylibrary.utils.EncryptUtils;
import io.github.valvanex.mylibrary.utils.LogUtils;
import io.github.valvanex.mylibrary.utils.PreferenceUtils;

import java.util.List;

public class HomeFragment extends BaseFragment<HomePresenter>
    implements HomeAdapter.OnItemClickListener2 {

  public static final String TAG = HomeFragment.class.getSimpleName();

  /**
   * Index order is the position order onItemClick switches on. The last index is always treated as
   * help, so appending an icon moves that entry.
   */
  private static final int[] GRID_ICONS = new int[] {
      R.drawable.ic_home_appoint, R.drawable.ic_home_rob_order, R.drawable.ic_home_history,
      R.drawable.ic_home_wallet, R.drawable.ic_mj_school, R.drawable.ic_home_help
  };

  @BindView(R.id.banner_guide_content) BGABanner mBannerView;
  @BindView(R.id.rv_home_grid) RecyclerView mRvHomeGrid;

  UserRepositoryImpl dataManager;

  private HomeAdapter adapter;
  private PublicApi publicApi;
  private PasswordApi passwordApi;
  /**
   * Holds only the current home-data request; wallet validation subscriptions are handed to the
   * activity instead.
   */
  private Subscription subscription;
  private OnNewMessageListener listener;

  /**
   * Last banner list shown, from the cache or the network. It stays null until one arrives, which
   * tells the cache reader whether the network result is already in place.
   */
  private List<HomeImagesPO> bannerImages;

  private DiskLruCacheHelper cacheHelper;
  private Gson gson;

  /**
   * Returns the installed version name, or an empty string when that name is null or empty or the
   * package lookup throws.
   */
  private String getAppVersion(Context context) {
    try {
      PackageInfo packageInfo =
          context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

      String appVersion = packageInfo.versionName;
      return TextUtils.isEmpty(appVersion) ? "" : appVersion;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }

  /**
   * Sums the four counters for the host's badge; for example 2 visited, 1 new order, 0 check and 3
   * normal give 6. It then stores each counter under its own preference key.
   */
  private void updateNotificationCounts(HomeDTO dto) {
    int visitedCount = dto.getVisitedMsg();
    int newOrderCount = dto.getOrderNewMsg();
    int remainderCount = dto.getCheckMsg();
    int normalCount = dto.getNormalMsg();

    int unreadCount = visitedCount + newOrderCount + remainderCount + normalCount;
    if (listener != null) {
      listener.onUnreadCountChanged(unreadCount);
    }

    /*
     * Save notification counts to preferences
     */
    PreferenceUtils.put(activity, "visitedNotificationCount", visitedCount);
    PreferenceUtils.put(activity, "newOrderNotificationCount", newOrderCount);
    PreferenceUtils.put(activity, "remainderNotificationCount", remainderCount);
    PreferenceUtils.put(activity, "normalNotificationCount", normalCount);
  }

  /**
   * Asks for the wallet password in a masked field that does not accept empty input. The trimmed
   * text goes to validateWalletPwd, and cancel closes the dialog without a request.
   */
  private void showWalletPwdDialog() {
    new MaterialDialog.Builder(activity).title("验证钱包密码")
        .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
        .input("请输入钱包密码", null, false, new MaterialDialog.InputCallback() {
          @Override public void onInput(MaterialDialog dialog, CharSequence input) {
            String pwd = input.toString().trim();
            validateWalletPwd(pwd);
          }
        })
        .positiveText(R.string.confirm)
        .negativeText(R.string.cancel)
        .show();
  }

  /**
   * Only one home request is kept in subscription. The earlier one is unsubscribed, when it is
   * not already, before it is replaced.
   */
  private void refreshHomeData() {
    if ((subscription != null) && !subscription.isUnsubscribed()) {
      subscription.unsubscribe();
    }

    // OS release, device model and app version are sent with the request and also logged under the
    // Build class name.
    String sysVersion = Build.VERSION.RELEASE;
    String deviceModel = Build.MODEL;
    Log.i(Build.class.getName(), sysVersion);
    Log.i(Build.class.getName(), deviceModel);

    String appVersion = getAppVersion(getContext());
    Log.i(Build.class.getName(), appVersion);

    HomeDataReqPacket packet = new HomeDataReqPacket.Builder().sysVersion(sysVersion)
        .deviceModel(deviceModel)
        .appVersion(appVersion)
        .build();
    subscription = publicApi.getHomeData(packet)
        .flatMap(new DataExtractFunc1<HomeDTO>())
        .compose(ApiTransformers.<HomeDTO>schedulerTransformer())
        .subscribe(new ProgressSubscriber<HomeDTO>(activity, false) {
          @Override public void onNext(HomeDTO dto) {
            Log.i("HomeDTO", dto.toString());
            // Every response updates the grid's two order counters, even when the banners are
            // unchanged.
            adapter.setOrderCounts(dto.getRobOrderCount(), dto.getAppointCount());
            updateNotificationCounts(dto);

            // Banner and cache are touched only when the list differs from the one shown, so
            // repeated refreshes with the same images neither reset the carousel data nor rewrite
            // the cache.
            if (!CollectionUtils.isEqual(bannerImages, dto.getHomeImages())) {
              bannerImages = dto.getHomeImages();
              mBannerView.setData(bannerImages, null);

              /*
               * Cache banner data
               */
              String dataToCache = gson.toJson(bannerImages, new TypeToken<List<HomeImagesPO>>() {
              }.getType());
              // Stored as JSON under the key onViewCreated reads, so the next launch can show
              // these images before the network replies.
              cacheHelper.put("cachedBannerData", dataToCache);
            }
          }
        });
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_home;
  }

  /**
   * Help, the last position, opens with no checks. Any other position stops at the first failing
   * presenter check, and that check shows its own prompt through the view.
   */
  @Override public void onItemClick(View view, int position) {
    // With six icons this is position 5.
    if (position == (GRID_ICONS.length - 1)) {
      startActivity(new Intent(activity, HelpGuideActivity.class));
      return;
    }

    if (!getPresenter().checkLoggedIn()) return;
    if (!getPresenter().checkInfoCompleted()) return;
    if (!getPresenter().checkRealNameAuth()) return;

    switch (position) {
      case 0:
        /*
         * 约单
         */
        startActivity(new Intent(activity, NoAppointOrderActivity.class));
        break;
      // Switches the host to the agenda tab through the presenter's view instead of starting an
      // activity.
      case 1:
        /*
         * 抢单
         */
        getPresenter().view.showAgendaPage(AgendaFragment.TAG);
        break;
      case 2:
        /*
         * 历史单
         */
        startActivity(new Intent(activity, HisOrderCenterActivity.class));
        break;
      case 3:
        /*
         * 钱包
         */
        if (!getPresenter().checkWalletPwdSet()) return;
        // Reached only when a wallet password exists; the wallet screen opens only after the
        // server accepts the password entered here.
        showWalletPwdDialog();
        break;
      case 4:
        startActivity(new Intent(activity, MJSchoolActivity.class));
        break;
      // Position 5 never gets here because it returned earlier; any other position is ignored.
      default:
        ;
    }
  }

  /**
   * The password is encrypted before it is sent, and success opens WalletActivity. The
   * subscription is registered with the activity, not the fragment's field, so pausing or hiding
   * the fragment does not cancel it.
   */
  public void validateWalletPwd(String pwd) {
    String pwdEncrypted = EncryptUtils.encrypt(pwd);
    ValidateWalletPwdReqPacket packet = new ValidateWalletPwdReqPacket(pwdEncrypted);
    Subscription subscription = passwordApi.validateWalletPwd(packet)
        .flatMap(new DataExtractFunc1<Void>())
        .compose(ApiTransformers.<Void>schedulerTransformer())
        .subscribe(new ProgressSubscriber<Void>(activity, true) {
          @Override public void onNext(Void aVoid) {
            Intent intent = new Intent(activity, WalletActivity.class);
            startActivity(intent);
          }
        });
    activity.addSubscription(subscription);
  }

  /**
   * The host must implement OnNewMessageListener; attaching to any other context throws at once.
   */
  @Override public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof OnNewMessageListener) {
      listener = (OnNewMessageListener) context;
    } else {
      throw new RuntimeException(context.toString() + " must implement OnNewMessageListener");
    }
  }

  /**
   * Dependencies come from the app component. The adapter is built here, before any view exists,
   * and reused each time the view is set up.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    dataManager = MjmhApp.getAppComponent(activity).getUserRepository();
    publicApi = MjmhApp.getAppComponent(activity).getPublicApi();
    passwordApi = MjmhApp.getAppComponent(activity).getPasswordApi();
    adapter = new HomeAdapter(GRID_ICONS,
        getResources().getStringArray(R.array.home_grid_title));
    adapter.setOnItemClickListener(this);

    AppComponent appComponent = MjmhApp.getAppComponent(activity);
    cacheHelper = appComponent.getCacheHelper();
    gson = appComponent.getGson();
  }

  /**
   * Hiding cancels the pending home request, and showing again starts a fresh one, because hide
   * and show switches do not pass through onResume.
   */
  @Override public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (hidden) {
      if (subscription != null) {
        subscription.unsubscribe();
      }
    } else {
      refreshHomeData();
    }
  }

  /**
   * Paired with onResume so no home request keeps running after the fragment pauses.
   */
  @Override public void onPause() {
    super.onPause();
    if (subscription != null) {
      subscription.unsubscribe();
    }
  }

  @Override public void onResume() {
    super.onResume();
    refreshHomeData();
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    // Only HomeImagesPO models are drawn; Glide loads each URL into the item view, first showing a
    // thumbnail at 30% size.
    mBannerView.setAdapter(new BGABanner.Adapter() {
      @Override public void fillBannerItem(BGABanner banner, View view, Object model, int position) {
        if (model instanceof HomeImagesPO) {
          Glide.with(activity)
              .load(((HomeImagesPO) model).getUrl())
              .thumbnail(0.3f)
              .crossFade()
              .into((ImageView) view);
        }
      }
    });

    mRvHomeGrid.setHasFixedSize(true);
    // Three columns lay the six grid entries out in two rows.
    mRvHomeGrid.setLayoutManager(new GridLayoutManager(activity, 3));
    mRvHomeGrid.setAdapter(adapter);

    /*
     * Read cached data
     */
    Observable.create(new Observable.OnSubscribe<List<HomeImagesPO>>() {
      @Override public void call(Subscriber<? super List<HomeImagesPO>> subscriber) {
        String value = cacheHelper.getAsString("cachedBannerData");
        // An empty or missing cache value emits nothing and only completes, so the carousel is
        // left untouched.
        if (!TextUtils.isEmpty(value)) {
          List<HomeImagesPO> cached = gson.fromJson(value, new TypeToken<List<HomeImagesPO>>() {
          }.getType());

          subscriber.onNext(cached);
        }

        subscriber.onCompleted();
      }
    }).compose(ApiTransformers.<List<HomeImagesPO>>schedulerTransformer())
        .subscribe(new Action1<List<HomeImagesPO>>() {
          @Override public void call(List<HomeImagesPO> homeImagesPOs) {
            LogUtils.d("load banner from local storage");

            // A network list that already arrived is kept, so cached images never replace it. The
            // carousel is then set from whichever list is current.
            if (bannerImages == null) {
              bannerImages = homeImagesPOs;
            }
            mBannerView.setData(bannerImages, null);
          }
        }, new Action1<Throwable>() {
          // Cache read or parse failures are only printed; the banner then waits for the network.
          @Override public void call(Throwable throwable) {
            throwable.printStackTrace();
          }
        });
  }

  /**
   * Implemented by the host activity to receive the summed unread count after each home refresh.
   */
  public interface OnNewMessageListener {
    void onUnreadCountChanged(int count);
  }
}
