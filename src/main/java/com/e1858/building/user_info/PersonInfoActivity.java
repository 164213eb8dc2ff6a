/*
 * Shows the signed-in user's personal info screen: an avatar row, a logout button and five list
 * rows (service info, service districts, real-name authentication, password manager, registration
 * agreement), each of which opens another screen or dialog. onCreate loads the user from the app
 * repository. It then gives every row its title and click handler through itemAction, recording
 * each row's value view in itemValueViews. bindUserInfo then loads the avatar and writes the
 * service address into the districts row. Logout goes through the repository and, on success,
 * replaces this screen with the login screen.
 */
package com.e1858.building.user_info;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.e1858.building.AppConstants;
import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.account.login.LoginActivity;
import com.e1858.building.account.register.RegisterActivity;
import com.e1858.building.account.register.RegisterStep;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.base.WebViewActivity;
import com.e1858.building.data.UserRepositoryImpl;
import com.e1858.building.data.bean.ServiceInfo;
import com.e1858.building.data.bean.UserEntity;
import com.e1858.building.data.repository.UserService;
import com.e1858.building.network.packet.EditServiceInfoReqPacket;
import com.e1858.building.pwd_manager.PasswordType;
import com.e1858.building.pwd_manager.PwdManagerActivity;
import com.e1858.building.user_center.PersonActivity;
import com.e1858.building.user_center.serviceinfo.ServiceInfoActivity;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.CityDBManager;
import com.e1858.building.utils.ContactDialogUtils;
import com.e1858.building.utils.ProgressSubscriber;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

import io.github.valvanex.mylibrary.utils.PreferenceUtils;
import io.github.valvanex.mylibrary.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class PersonInfoActivity extends BaseActivity implements View.OnClickListener {

    public static String[] titles;
    private GoogleApiClient googleClient;
    private UserService userManager;
    @BindView(R.id.rl_avatar)
    RelativeLayout mRlAvatar;
    @BindView(R.id.iv_avatar)
    CircleImageView mIvAvatar;
    @BindViews({R.id.li_service_info, R.id.service_li_districts, R.id.li_authenticate,
                R.id.li_password_manager, R.id.li_registration_protocol})
    List<View> mListItems;
    private EditServiceInfoReqPacket.Builder requestBuilder = new EditServiceInfoReqPacket.Builder();
    /**
     * Maps each row's view id to that row's value TextView; itemAction fills it and bindUserInfo
     * reads the districts entry from it.
     */
    private SparseArray<TextView> itemValueViews = new SparseArray<>();
    final ButterKnife.Action<View> itemAction = new ButterKnife.Action<View>() {
        @Override
        public void apply(View view, int index) {
            TextView titleTextView = ButterKnife.findById(view, R.id.li_tv_title);
            TextView valueTextView = ButterKnife.findById(view, R.id.li_tv_content);
            titleTextView.setText(titles[index]);
            view.setOnClickListener(PersonInfoActivity.this);
            itemValueViews.put(view.getId(), valueTextView);
            // Only the registration agreement row gets fixed value text here; the districts value
            // is written later by bindUserInfo.
            if (view.getId() == R.id.li_registration_protocol){
                valueTextView.setText("已同意");
            }
        }
    };
    private Toolbar toolbar;
    private TextView toolbarTitle;

    /**
     * A null entity leaves the avatar and districts row as laid out; otherwise Glide shows the
     * default avatar while loading and if loading fails.
     */
    private void bindUserInfo(UserEntity userEntity) {
        if (userEntity != null) {
            String url = userEntity.getHeadPortrait();
            Glide.with(activity).load(url)
                    .placeholder(R.drawable.ic_default_avatar)
                    .error(R.drawable.ic_default_avatar)
                    .dontAnimate()
                    .into(mIvAvatar);

            ServiceInfo serviceInfo = userEntity.getServiceInfo();
            // Needs initListItems to have run, or get() returns null for this id; the service info
            // must be non-null because buildServiceAddress reads from it without a check.
            itemValueViews.get(R.id.service_li_districts).setText(buildServiceAddress(serviceInfo));
        }
    }

    private void initListItems() {
        titles = getResources().getStringArray(R.array.person_info_titles);
        ButterKnife.apply(mListItems, itemAction);

    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.mj_school_toolbar);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
        if (toolbar != null) {
            toolbar.setTitle("");
            toolbarTitle.setText("个人信息");
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_primary_color_24dp);
        }
    }

    /**
     * Branches on the auth state: 1 and 0 only show a toast, -1 opens registration at its fourth
     * step, 2 shows a toast and then opens that step, and any other value does nothing.
     */
    private void checkRealNameAuth() {

        int result = userManager.getCurrentUser().getRealNameAuthState();
        if (1 == result) {
            showToast("您的实名认证已通过，不需要重新认证！");
        } else if (0 == result) {
            showToast("实名认证正在审核中，请耐心等待");
        } else if (-1 == result) {
            RegisterActivity.start(this, RegisterStep.STEP_FOURTH);
        } else if (2 == result) {
            showToast("实名认证失败，请重新认证");
            RegisterActivity.start(this, RegisterStep.STEP_FOURTH);
        }
    }

    /**
     * Resolves the province, city and district ids to names through the city database, then
     * concatenates province and city directly and appends the district names joined by "|". For
     * example, province "A", city "B" and districts "X" and "Y" give "ABX|Y". An unknown province
     * or city adds nothing, unknown districts are skipped, and a null or empty district list
     * yields just "AB".
     */
    public String buildServiceAddress(ServiceInfo currentProfile) {
        CityDBManager cityDBManager = CityDBManager.getInstance(activity);
        cityDBManager.openDatabase();
        List<String> districtsId = currentProfile.getServiceDistricts();
        CityDBManager.Region provinceRegion = cityDBManager
                .findRegion(currentProfile.getServiceProvince());
        CityDBManager.Region cityRegion = cityDBManager
                .findRegion(currentProfile.getServiceCity());
        String serviceProvince =
                provinceRegion != null ? provinceRegion.getName() : "";
        String serviceCity = cityRegion != null ? cityRegion.getName() : "";
        List<String> strings = new ArrayList<>();
        if (districtsId != null && !districtsId.isEmpty()) {
            for (String districtId : districtsId) {
                CityDBManager.Region item = cityDBManager.findRegion(districtId);
                if (item != null) {
                    strings.add(item.getName());
                }
            }
        }
        cityDBManager.closeDatabase();
        return serviceProvince + serviceCity +
                TextUtils.join("|", strings);
    }

    @OnClick(R.id.rl_avatar)
    public void click() {
        startActivity(new Intent(this, PersonActivity.class));
    }

    @OnClick(R.id.btn_logout)
    public void logout() {
        // Requires the repository to be a UserRepositoryImpl, since logout is called through that
        // cast; on success the login screen is started and this activity finished, removing it
        // from the back stack.
        this.addSubscription(((UserRepositoryImpl) userManager).logout()
                                                               .compose(ApiTransformers.schedulerTransformer())
                                                               .subscribe(new ProgressSubscriber<Void>
                                                                          (this, true) {

                                                                   @Override
                                                                   public void onNext(Void aVoid) {
                                                                       startActivity(
                                                                               new Intent(
                                                                                       PersonInfoActivity.this,
                                                                                       LoginActivity.class));
                                                                       PersonInfoActivity.this
                                                                               .finish();
                                                                   }

                                                               }));
    }
    /**
     * Handles taps on the five list rows, whose listener was set to this activity in itemAction.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.li_service_info:
                startActivity(new Intent(this, ServiceInfoActivity.class));
                break;
            case R.id.service_li_districts:
                ContactDialogUtils.showContactDialog(activity);
                break;
            case R.id.li_authenticate:
                checkRealNameAuth();
                break;

            case R.id.li_password_manager:
                PwdManagerActivity.start(this, PasswordType.LOGIN);
                break;
            case R.id.li_registration_protocol:
                // Opens the agreement page in a web view, at the base URL with a fixed suffix
                // appended.
                WebViewActivity.startWithUrl(this, "注册协议", AppConstants.BASE_URL + "10");

                break;
        }
    }

    /**
     * The order matters: the repository must be set before reading the current user, and
     * initListItems must run before bindUserInfo so the districts value view is registered.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        setupToolbar();
        // Stores 2 under "is_mask" every time this screen is created.
        PreferenceUtils.put(this, "is_mask", 2);
        userManager = MjmhApp.getAppComponent(activity).getUserRepository();
        UserEntity userEntity = userManager.getCurrentUser();
        initListItems();
        bindUserInfo(userEntity);

        googleClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
