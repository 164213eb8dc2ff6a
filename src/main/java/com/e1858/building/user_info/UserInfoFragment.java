/*
 * Builds the worker's profile page: a header with name, level, verification state and avatar, a
 * wallet and order summary, a notification badge, a banner carousel, and settings-style rows. In
 * onCreate it takes its repository, APIs, disk cache and Gson from the app component; once the
 * view exists it styles the rows, shows banners saved on disk, and then asks the server for user
 * data, banners and the notification count. onResume and onHiddenChanged repeat these loads while
 * the page is visible. The shared fields tie the steps together: workerType drives row and block
 * visibility, banners lets the disk and server paths avoid redrawing the same list, and
 * cacheSizeText links the cache row to the cache methods. Opening the wallet takes three steps: a
 * check that a wallet password is set, a password dialog, and a server check of that password.
 */
package com.e1858.building.user_info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseFragment;
import com.e1858.building.base.WebViewActivity;
import com.e1858.building.data.bean.BannerImagePO;
import com.e1858.building.data.bean.BannerInfo;
import com.e1858.building.data.bean.NotifyPO;
import com.e1858.building.data.bean.UserData;
import com.e1858.building.data.bean.UserEntity;
import com.e1858.building.data.UserRepositoryImpl;
import com.e1858.building.history_order.SettlementOrderActivity;
import com.e1858.building.mjmh_school.MJSchoolActivity;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.api.PasswordApi;
import com.e1858.building.network.api.PublicApi;
import com.e1858.building.network.packet.ValidateWalletPwdReqPacket;
import com.e1858.building.network.packet.WithTokenPacket;
import com.e1858.building.notification.NotificationDataActivity;
import com.e1858.building.pwd_manager.PasswordType;
import com.e1858.building.pwd_manager.PwdManagerActivity;
import com.e1858.building.question.CommonProblemActivity;
import com.e1858.building.seek_help.SeekForHelpActivity;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.CollectionUtils;
import com.e1858.building.utils.ProgressSubscriber;
import com.e1858.building.wallet.WalletActivity;
import com.e1858.building.widget.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.bugly.beta.Beta;

import rx.Subscription;

import io.github.valvanex.mylibrary.utils.AppUtils;
import io.github.valvanex.mylibrary.utils.CacheUtils;
import io.github.valvanex.mylibrary.utils.DiskLruCacheHelper;
import io.github.valvanex.mylibrary.utils.EncodeUtils;
import io.github.valvanex.mylibrary.utils.LogUtils;
import io.github.valvanex.mylibrary.utils.PreferenceUtils;
import io.github.valvanex.mylibrary.widget.CircleImageView;
import io.github.valvanex.mylibrary.widget.badge.BadgeImageView;

import com.e1858.building.di.AppComponent;

import java.util.ArrayList;
import java.util.List;

public class UserInfoFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = UserInfoFragment.class.getSimpleName();

    /**
     * Filled in onCreate from R.array.user_item_titles; listItemAction reads it by row index, so
     * the array needs at least as many entries as there are bound rows.
     */
    public String[] itemTitles;

    public static final int[] itemIcons = {
            R.drawable.ic_information,
            R.drawable.clean_cache,
            R.drawable.check_update,
            R.drawable.ic_worker_manager};

    /**
     * Set in onCreate from the app component; every load method uses these, so none of them may
     * run before onCreate.
     */
    private UserRepositoryImpl dataManager;
    private PasswordApi passwordApi;
    private PublicApi publicApi;
    private DiskLruCacheHelper diskCache;
    private Gson gson;

    // list item views
    @BindViews(value = {R.id.user_info, R.id.user_li_clean_cache, R.id.user_li_upgrade, R.id.user_worker_management})
    List<View> mListItems;

    @BindView(R.id.rl_avatar_container)
    RelativeLayout mAvatarRlContainer;

    @BindView(R.id.iv_avatar)
    CircleImageView mIvAavatar;

    @BindView(R.id.iv_user_level)
    ImageView mUserLevel;

    @BindView(R.id.tv_worker_name)
    TextView mUserName;

    @BindView(R.id.tv_user_status)
    TextView mUserState;

    @BindView(R.id.tv_worker_number)
    TextView mUserNumber;

    @BindView(R.id.iv_avatar_gr)
    ImageView mGrade;

    @BindView(R.id.ll_financial_information)
    LinearLayout mHolder;

    @BindView(R.id.rl_wallet)
    RelativeLayout mUserWallet;

    @BindView(R.id.ll_notification)
    LinearLayout mNotification;

    @BindView(R.id.iv_badge)
    BadgeImageView mBadgeImageView;

    @BindView(R.id.tv_wallet_balance)
    TextView mWalletBalance;

    @BindView(R.id.tv_buyer_order)
    TextView mTvBuyerOrder;

    @BindView(R.id.banner_guide_content)
    BGABanner mBannerView;

    @BindView(R.id.tv_mj_school)
    TextView mMjSchool;

    @BindView(R.id.tv_help)
    TextView mTvHelp;

    @BindView(R.id.tv_question)
    TextView mTvQ;

    /**
     * Also the fourth entry of mListItems; loadUserInfo toggles it again once the server's worker
     * type is known.
     */
    @BindView(R.id.user_worker_management)
    RelativeLayout mRlWorkerMan;

    @BindView(R.id.tv_path_grow)
    TextView mgrowPath;

    @BindView(R.id.rl_completed_orders)
    RelativeLayout mCompletedOrders;

    /**
     * Set only when listItemAction reaches the clean-cache row; clearCache and loadCacheSize write
     * to it, so they depend on onViewCreated having applied the action first.
     */
    private TextView cacheSizeText;

    /**
     * Holds the last value from onHiddenChanged; it starts false so the first resume loads data,
     * and onResume skips loading while it is true.
     */
    private boolean hidden = false;

    /**
     * Last banner list put on screen, null until the disk cache or the server supplies one;
     * loadUserInfo compares against it before redrawing and saving.
     */
    private List<BannerImagePO> banners;

    /**
     * Measured in onViewCreated before loadBanners, because the banner adapter sizes every item
     * from it.
     */
    private int screenWidth;

    /**
     * Kept so loadNotifyCount can cancel a count request still running before it starts another.
     */
    private Subscription notifySubscription;

    /**
     * Starts from the stored preference in onCreate and is replaced by each server response; 1
     * shows worker management and 3 hides the wallet and order block.
     */
    private int workerType;

    /**
     * ButterKnife.apply calls this once for each view in mListItems with its index, which picks
     * both the icon and the title for that row.
     */
    final ButterKnife.Action<View> listItemAction = new ButterKnife.Action<View>() {
        @Override
        public void apply(View view, int index) {
            ButterKnife.findById(view, R.id.li_left_icon).setBackgroundResource(itemIcons[index]);
            TextView titleText = ButterKnife.findById(view, R.id.li_tv_title);
            TextView detailText = ButterKnife.findById(view, R.id.li_tv_content);
            // The detail text starts hidden; only the cache, upgrade and worker-management
            // branches turn it back on.
            detailText.setVisibility(View.GONE);
            if (view.getId() == R.id.user_info) {
                ButterKnife.findById(view, R.id.li_right_icon).setVisibility(View.VISIBLE);
                detailText.setVisibility(View.GONE);
            }

            if (view.getId() == R.id.user_li_clean_cache) {
                ButterKnife.findById(view, R.id.li_right_icon).setVisibility(View.INVISIBLE);
                // Keeps this row's detail view so the cache size can be written later without
                // looking it up again.
                cacheSizeText = detailText;
                cacheSizeText.setVisibility(View.VISIBLE);
            }

            if (view.getId() == R.id.user_li_upgrade) {
                detailText.setText(AppUtils.getVersionName(activity));
                detailText.setVisibility(View.VISIBLE);

                // A stored true under upgradeInfo swaps the right icon for a red dot; a missing
                // key reads as false, which hides the icon.
                if (PreferenceUtils.get(activity, "upgradeInfo", false)) {
                    ImageView image = ButterKnife.findById(view, R.id.li_right_icon);
                    image.setImageResource(R.drawable.ic_red_point);
                } else {
                    ButterKnife.findById(view, R.id.li_right_icon).setVisibility(View.INVISIBLE);
                }
            }

            if (view.getId() == R.id.user_worker_management) {
                /*
                Only worker type 1 gets the subordinate worker management item,
                for every other type it is hidden.
                 */
                if (workerType == 1) {
                    view.setVisibility(View.VISIBLE);
                    ButterKnife.findById(view, R.id.li_right_icon).setVisibility(View.VISIBLE);
                    detailText.setText("下属工人管理");
                    detailText.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
            }

            // The title uses the same index as the icon, so itemTitles, itemIcons and the bound
            // rows must stay in the same order.
            titleText.setText(itemTitles[index]);

            // Every row sends taps to onClick, which dispatches on the view id.
            view.setOnClickListener(UserInfoFragment.this);
        }
    };

    /**
     * Takes no arguments; everything the page shows is loaded after its view exists.
     */
    public static UserInfoFragment newInstance() {
        UserInfoFragment fragment = new UserInfoFragment();
        return fragment;
    }

    /**
     * Encodes the password with EncodeUtils before sending; DataExtractFunc1 unwraps the reply,
     * and only a successful onNext opens WalletActivity, so a rejected password leaves the user on
     * this page with errors handled by ProgressSubscriber.
     */
    private void validateWalletPwd(final String pwd) {
        Subscription subs = passwordApi.validateWalletPwd(new ValidateWalletPwdReqPacket(EncodeUtils.encode(pwd)))
                .flatMap(new DataExtractFunc1<>())
                .compose((ApiTransformers.<Void>schedulerTransformer()))
                .subscribe(new ProgressSubscriber<Void>(activity, true) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        Intent intent = new Intent(activity, WalletActivity.class);
                        startActivity(intent);
                    }
                });
        activity.addSubscription(subs);
    }

    /**
     * Returns the default display's width in pixels, read through the window service.
     */
    private int getScreenWidth() {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    private void loadBanners() {

        //add banner adapter
        mBannerView.setAdapter(new BGABanner.Adapter() {
            @Override
            public void fillBannerItem(BGABanner bgaBanner, View view, Object model, int position) {
                // Banner height keeps an 18:7 width-to-height ratio: on a 1080-pixel-wide screen,
                // 1080 / (18 / 7) = 420 pixels.
                int md = Math.round((float) screenWidth / (18.f / 7.f));
                // Sizes the banner view itself on every item fill; the values are the same each
                // time because screenWidth is fixed once.
                final ViewGroup.LayoutParams lp = bgaBanner.getLayoutParams();
                lp.width = screenWidth;
                lp.height = md;
                bgaBanner.setLayoutParams(lp);

                // Only BannerImagePO models get an image, loaded first as a thumbnail at 30
                // percent and decoded at the banner's size; any other model leaves the item view
                // untouched.
                if (model instanceof BannerImagePO) {
                    Glide.with(activity)
                            .load(((BannerImagePO) model).getUrl())
                            .thumbnail(0.3f)
                            .crossFade()
                            .override(lp.width, lp.height)
                            .into((ImageView) view);
                }

            }
        });

        mBannerView.setDelegate(new BGABanner.Delegate<ImageView, BannerImagePO>() {
            @Override
            public void onBannerItemClick(BGABanner banner,
                               ImageView itemView,
                               BannerImagePO model,
                               int position) {
                // A banner with an empty image URL ignores taps; otherwise its title, link and ids
                // are passed to WebViewActivity.
                if (!StringUtils.isEmpty(model.getUrl())) {
                    Log.i("UserInfo", String.valueOf(model.getImageLinks()));
                    WebViewActivity.startWithParams(activity, model.getImageTitle(), model.getImageLinks(), null, model.getIds());
                }
            }
        });

        // Shows the last banner list saved to disk before the network data comes in. It emits only
        // when the cache holds text, and completes either way. Unless network data came first, it
        // also fills the banners field, so loadUserInfo can skip re-rendering and re-saving an
        // identical list.
        Subscription sub = rx.Observable.create(new rx.Observable.OnSubscribe<List<BannerImagePO>>() {
            @Override
            public void call(rx.Subscriber<? super List<BannerImagePO>> subscriber) {
                // Uses the same key that loadUserInfo writes to, so this shows whatever list the
                // last changed server response saved.
                String cacheJson = diskCache.get("cachedBannerData");

                if (!TextUtils.isEmpty(cacheJson)) {
                    List<BannerImagePO> cached = gson.fromJson(
                            cacheJson,
                            new TypeToken<List<BannerImagePO>>() {
                            }.getType());
                    subscriber.onNext(cached);
                }
                subscriber.onCompleted();
            }
        })
                .compose((ApiTransformers.<List<BannerImagePO>>schedulerTransformer()))
                .subscribe(new rx.functions.Action1<List<BannerImagePO>>() {
                    @Override
                    public void call(List<BannerImagePO> bannerImagePOS) {
                        LogUtils.d("load banner from local storage");
                        // Returning here also keeps the older disk copy off the banner view.
                        if (banners != null) {
                            return;
                        }
                        banners = bannerImagePOS;
                        mBannerView.setData(bannerImagePOS, null);
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are only printed; the banner then waits for the list built in
                        // loadUserInfo.
                        throwable.printStackTrace();
                    }
                });

        activity.addSubscription(sub);
    }

    /**
     * Fetches the user record together with banner info on the io scheduler and updates the
     * header, wallet block and banners on the main thread. It runs from onViewCreated, onResume
     * and onHiddenChanged, so each return to a visible page fetches the data again.
     */
    private void loadUserInfo() {

        Subscription sub = dataManager.fetchUserData()
                .subscribeOn((rx.schedulers.Schedulers.io()))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<UserData>(activity, false) {

                    @Override
                    public void onNext(UserData userData) {
                        UserEntity userEntity = userData.getUserInfo();

                        if (userEntity != null) {
                            LogUtils.i("1");
                            // The server value replaces the one read from preferences, and the row
                            // is toggled here because listItemAction ran with the older value.
                            workerType = userEntity.getWorkerType();
                            if (workerType == 1) {
                                mRlWorkerMan.setVisibility(View.VISIBLE);
                                LogUtils.i("2");
                            } else {
                                mRlWorkerMan.setVisibility(View.GONE);
                                LogUtils.i("3");
                            }
                            mUserName.setVisibility(View.VISIBLE);
                            mUserName.setText(userEntity.getRealName());
                            LogUtils.i("4");
                            // Level statuses 0 to 3 each pick a pair of images; any other value
                            // leaves the images as they were.
                            if(userEntity.getLevelStatus()==0){
                                mUserLevel.setImageResource(R.drawable.xinren);
                                mGrade.setImageResource(R.drawable.xinren_icon);
                                LogUtils.i("5");
                            }
                            if (userEntity.getLevelStatus() == 1) {
                                mUserLevel.setImageResource(R.drawable.putong);
                                mGrade.setImageResource(R.drawable.putong_icon);
                                LogUtils.i("6");
                            }
                            if (userEntity.getLevelStatus() == 2) {
                                mUserLevel.setImageResource(R.drawable.zhongdian);
                                mGrade.setImageResource(R.drawable.zhongdian_icon);
                                LogUtils.i("7");
                            }
                            if (userEntity.getLevelStatus() == 3) {
                                mUserLevel.setImageResource(R.drawable.ic_hexinshifu);
                                mGrade.setImageResource(R.drawable.ic_hexingongren);
                                LogUtils.i("8");
                            }

                            // Only state 1 shows the verified text; every other value, including
                            // 0, shows the unverified one, on the same background.
                            if (userEntity.getRealNameAuthState() == 1) {
                                mUserState.setText("已认证");
                                mUserState.setBackgroundResource(R.drawable.vr_bg_4dp);
                                LogUtils.i("9");
                            } else {
                                mUserState.setText("未认证");
                                mUserState.setBackgroundResource(R.drawable.vr_bg_4dp);
                                LogUtils.i("10");
                            }
                            mUserNumber.setText(getString(R.string.label_worker_number_format, userEntity.getWorkerNumber()));
                            LogUtils.i("11");
                            String avatarUrl = userEntity.getHeadPortrait();
                            LogUtils.i("头像地址：" + avatarUrl);
                            // Worker type 3 hides the wallet and order block; every other type
                            // shows it with the total money and completed order count.
                            if (workerType == 3) {
                                mHolder.setVisibility(View.GONE);
                            } else {
                                mHolder.setVisibility(View.VISIBLE);
                                mWalletBalance.setText(getResources().getString(R.string.wallet_balance_price, userEntity.getTotalMoney()));
                                mTvBuyerOrder.setText(getResources().getString(R.string.service_order_count, userEntity.getCompleteCount()));
                            }

                            // Shows the default avatar while loading and again if the load fails.
                            Glide.with(activity)
                                    .load(avatarUrl)
                                    .placeholder(R.drawable.ic_default_avatar)
                                    .error(R.drawable.ic_default_avatar)
                                    .dontAnimate()
                                    .into(mIvAavatar);

                        } else {
                            // Without a user entity the header falls back to the lowest level's
                            // images and the unverified text, and the worker number shows the text
                            // null; the name and avatar keep what they showed before.
                            LogUtils.i("12");
                            mUserLevel.setImageResource(R.drawable.xinren);
                            mGrade.setImageResource(R.drawable.xinren_icon);
                            mUserState.setText("未认证");
                            mUserState.setBackgroundResource(R.drawable.vr_bg_4dp);
                            mUserNumber.setText(getString(R.string.label_worker_number_format, "null"));
                        }

                        LogUtils.i("13");

                        List<BannerImagePO> bannerImagePOList = new ArrayList<>();
                        BannerInfo bannerInfo = userData.getBannerInfo();
                        // The number of titles sets the banner count. Each of the other lists,
                        // when present, is read at the same index and so must hold at least as
                        // many entries. A missing list leaves that field null on every item.
                        // Missing banner info or titles gives no banners.
                        int size = (bannerInfo != null && bannerInfo.getBannerTitles() != null)
                                ? bannerInfo.getBannerTitles().size() : 0;
                        // With titles [a, b] and ids [7, 8, 9], two items are built with ids 7 and
                        // 8, and the third id is never read.
                        for (int i = 0; i < size; i++) {
                            BannerImagePO imagePO = new BannerImagePO();
                            imagePO.setIds(bannerInfo.getBannerIDs() != null ? bannerInfo.getBannerIDs().get(i) : null);
                            imagePO.setImageTitle(bannerInfo.getBannerTitles() != null ? bannerInfo.getBannerTitles().get(i) : null);
                            imagePO.setUrl(bannerInfo.getImgUrls() != null ? bannerInfo.getImgUrls().get(i) : null);
                            imagePO.setImageLinks(bannerInfo.getBannerLinks() != null ? bannerInfo.getBannerLinks().get(i) : null);
                            bannerImagePOList.add(imagePO);
                        }

                        // Only a list that CollectionUtils.isEqual reports as changed is shown and
                        // saved under cachedBannerData, which loadBanners reads on the next start.
                        if (!CollectionUtils.isEqual(banners, bannerImagePOList)) {
                            banners = bannerImagePOList;
                            mBannerView.setData(banners, null);

                            String json = gson.toJson(banners, new TypeToken<List<BannerImagePO>>() {
                            }.getType());
                            diskCache.put("cachedBannerData", json);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the base handling, the header gets the same defaults as the
                        // missing-user case; any exception from these writes, such as getString on
                        // a detached fragment, is swallowed.
                        super.onError(e);
                        try {
                            mUserLevel.setImageResource(R.drawable.xinren);
                            mGrade.setImageResource(R.drawable.xinren_icon);
                            mUserState.setText("未认证");
                            mUserState.setBackgroundResource(R.drawable.vr_bg_4dp);
                            mUserNumber.setText(getString(R.string.label_worker_number_format, "null"));
                        } catch (Exception e1) {
                            // do nothing
                        }
                    }
                });

        activity.addSubscription(sub);
    }

    /**
     * Deletes the cache on a new background thread and sets the size text to 0 MB at once, without
     * waiting for the deletion or measuring again.
     */
    private void clearCache() {
        rx.schedulers.Schedulers.newThread()
                .createWorker()
                .schedule(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        CacheUtils.clearCache(dataManager.getContext());
                    }
                });

        cacheSizeText.setText("0 MB");
    }

    private void checkUpgrade() {
        // Hands the upgrade check and its prompt to the Bugly Beta SDK.
        Beta.checkUpgrade();
    }

    /**
     * Measures the cache directory on the io scheduler and writes the text on the main thread. If
     * measuring throws, the exception is printed and nothing is emitted, so the previous text
     * stays.
     */
    private void loadCacheSize() {
        final Context context = dataManager.getContext();
        rx.Observable.create(new rx.Observable.OnSubscribe<String>() {
            @Override
            public void call(rx.Subscriber<? super String> subscriber) {

                try {
                    String cacheSizeStr = CacheUtils.getCacheSize(context, context.getCacheDir());
                    subscriber.onNext(cacheSizeStr);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<String>() {
                    @Override
                    public void call(String s) {
                        cacheSizeText.setText(s);
                    }
                });
    }

    /**
     * Called from onViewCreated, onResume and onHiddenChanged; the cancel step stops an older
     * request from overwriting the badge after a newer one.
     */
    private void loadNotifyCount() {
        if (notifySubscription != null && !notifySubscription.isUnsubscribed()) {
            notifySubscription.unsubscribe();
        }

        notifySubscription = publicApi.getHomeNotifiData(new WithTokenPacket())
                .flatMap(new DataExtractFunc1<NotifyPO>())
                .compose((ApiTransformers.<NotifyPO>schedulerTransformer()))
                .subscribe(new ProgressSubscriber<NotifyPO>(activity, false) {
                    @Override
                    public void onNext(NotifyPO notifyPO) {
                        try {
                            // A count of zero hides the badge; any other count is shown as its
                            // decimal text.
                            if (notifyPO.getMessageCount() == 0) {
                                mBadgeImageView.hideBadge();
                            } else {
                                mBadgeImageView.showBadge("" + notifyPO.getMessageCount());
                            }
                        } catch (Exception e) {
                            // Failures while updating the badge are printed or dropped here, so
                            // they never reach the subscriber's error path.
                            e.printStackTrace();
                        } catch (Throwable ignored) {
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Hides the badge on a failed request so an old count does not stay on
                        // screen.
                        if (mBadgeImageView != null) {
                            mBadgeImageView.hideBadge();
                        }
                    }
                });
        activity.addSubscription(notifySubscription);
    }

    /**
     * Reads the flag from the repository's current user; when no wallet password is set it shows
     * the setup dialog and returns false, so click2 skips the password prompt.
     */
    private boolean checkWalletPwdSet() {
           /*检测用户钱包密码*/
        if (!dataManager.getCurrentUser().isSetWalletPwd()) {
            showSetPwdDialog();
            return false;
        }
        return true;
    }

    /**
     * The positive button opens PwdManagerActivity in wallet mode; cancel only closes the dialog.
     */
    private void showSetPwdDialog() {
        new MaterialDialog.Builder(activity)
                .title("温馨提示")
                .content("您还没有设置钱包密码，请先设置密码")
                .negativeText(R.string.cancel)
                .positiveText("设置")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        PwdManagerActivity.start(activity, PasswordType.WALLET);
                    }
                })
                .show();
    }

    /**
     * The input may not be empty; it is trimmed and passed to validateWalletPwd, which opens the
     * wallet only if the server accepts it.
     */
    private void showValidatePwdDialog() {
        new MaterialDialog.Builder(activity)
                .title("验证钱包密码")
                .inputType(129)
                .input("请输入钱包密码", null, false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        validateWalletPwd(input.toString().trim());
                    }
                })
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_info;
    }

    /**
     * Handles the four text shortcuts; the grow-path item only shows a toast and opens nothing.
     */
    @OnClick({R.id.tv_path_grow, R.id.tv_mj_school, R.id.tv_help, R.id.tv_question})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_path_grow:
                Toast.makeText(activity, "功能暂不可用", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_mj_school:
                startActivity(new Intent(activity, MJSchoolActivity.class));
                break;
            case R.id.tv_help:
                startActivity(new Intent(activity, SeekForHelpActivity.class));
                break;
            case R.id.tv_question:
                startActivity(new Intent(activity, CommonProblemActivity.class));
                break;
        }
    }

    /**
     * Notifications and completed orders open directly, while the wallet first needs a set
     * password and then a validated one.
     */
    @OnClick({R.id.ll_notification, R.id.rl_wallet, R.id.rl_completed_orders})
    public void click2(View view) {
        switch (view.getId()) {
            case R.id.ll_notification:
                startActivity(new Intent(activity, NotificationDataActivity.class));
                break;
            case R.id.rl_wallet:
                if (checkWalletPwdSet()) {
                    showValidatePwdDialog();
                }
                break;
            case R.id.rl_completed_orders:
                startActivity(new Intent(activity, SettlementOrderActivity.class));
                break;
        }
    }

    /**
     * Receives taps from the four list rows registered in listItemAction.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_info:
                startActivity(new Intent(activity, PersonInfoActivity.class));
                break;

            case R.id.user_li_clean_cache:
                clearCache();
                break;

            case R.id.user_li_upgrade:
                checkUpgrade();
                break;
            case R.id.user_worker_management:
                startActivity(new Intent(activity, WorkerManagerActivity.class));
                break;
        }
    }

    /**
     * Runs before the view is built, so itemTitles, workerType and the dependencies are ready when
     * onViewCreated applies listItemAction and starts loading.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 0 when no worker type was stored, which hides worker management until the
        // server reports type 1.
        workerType = PreferenceUtils.get(activity, "worker_type", 0);
        itemTitles = getResources().getStringArray(R.array.user_item_titles);
        dataManager = MjmhApp.getAppComponent(activity).getUserRepository();
        passwordApi = MjmhApp.getAppComponent(activity).getPasswordApi();
        publicApi = MjmhApp.getAppComponent(activity).getPublicApi();
        AppComponent component = MjmhApp.getAppComponent(activity);
        diskCache = component.getCacheHelper();
        gson = component.getGson();
    }

    /**
     * Fires when a fragment transaction shows or hides this fragment without a lifecycle change;
     * showing it reloads user data, cache size and notification count.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;

        if (!this.hidden) {
            loadUserInfo();
            loadCacheSize();
            loadNotifyCount();
        }
    }

    /**
     * Reloads on every resume unless the fragment is hidden, so data changed on other screens,
     * such as a new wallet balance, appears on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!this.hidden) {
            loadCacheSize();
            loadNotifyCount();
            loadUserInfo();
        }
    }


    /**
     * Order matters: listItemAction must run first so cacheSizeText exists, screenWidth must be
     * set before loadBanners installs the adapter that reads it, and cached banners are requested
     * before loadUserInfo so the server list can replace them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.apply(mListItems, listItemAction);
        // Looks up the same R.id.iv_badge view ButterKnife already bound; all badge updates go to
        // this one. findViewById gives null when the id is absent, which is why the error path
        // below checks for null.
        mBadgeImageView = (BadgeImageView) view.findViewById(R.id.iv_badge);
        loadNotifyCount();

        screenWidth = getScreenWidth();
        loadBanners();
        loadUserInfo();
    }
}
