/*
 * Shows the user-centre screen: a header with the worker's name, service count, worker number,
 * active status and avatar, above eight menu rows. Clicks on the rows open the profile, service
 * info, password management or settings screens, run the real-name check, or show an unavailable
 * toast for three rows. onCreate loads the titles and the repository, and onViewCreated labels the
 * rows through itemBinder. onResume refreshes the header from getCurrentUser each time the
 * fragment resumes.
 */
package com.e1858.building.user_center;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.account.register.RegisterActivity;
import com.e1858.building.account.register.RegisterStep;
import com.e1858.building.base.BaseFragment;
import com.e1858.building.data.UserRepositoryImpl;
import com.e1858.building.data.bean.UserEntity;
import com.e1858.building.pwd_manager.PasswordType;
import com.e1858.building.pwd_manager.PwdManagerActivity;
import com.e1858.building.setting.SettingActivity;
import com.e1858.building.user_center.serviceinfo.ServiceInfoActivity;

import io.github.valvanex.mylibrary.utils.LogUtils;
import io.github.valvanex.mylibrary.utils.PreferenceUtils;

import java.util.List;

public class UserCenterFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = UserCenterFragment.class.getSimpleName();

    /**
     * Indexed by row position in itemBinder, so it must hold eight icons in the same order as
     * mListItems and itemTitles.
     */
    public static final int[] itemIcons = {
            R.drawable.ic_item_persion_info, R.drawable.ic_item_service_info,
            R.drawable.ic_item_scroe, R.drawable.ic_item_case,
            R.drawable.ic_item_recommand, R.drawable.ic_item_password_manager,
            R.drawable.ic_item_authenticate, R.drawable.ic_item_setting};

    /**
     * Loaded in onCreate from R.array.user_center_item_titles, which runs before onViewCreated
     * reads it by row index.
     */
    public String[] itemTitles;

    @BindView(R.id.tv_worker_name)
    TextView mTvWorkerName;

    @BindView(R.id.tv_service_count)
    TextView mTvServiceCount;

    @BindView(R.id.tv_worker_number)
    TextView mTvWorkerNumber;

    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;

    @BindView(R.id.iv_user_status)
    ImageView mIvUserStatus;

    @BindViews({R.id.li_person_info,
            R.id.li_service_info,
            R.id.li_my_score,
            R.id.li_my_case,
            R.id.li_my_recommand,
            R.id.li_password_manager,
            R.id.li_authenticate,
            R.id.li_setting})
    List<View> mListItems;

    private UserRepositoryImpl userStore;


    /**
     * Gives each row its icon and title by position and routes every row's click to onClick.
     */
    final ButterKnife.Action<View> itemBinder = new ButterKnife.Action<View>() {
        @Override
        public void apply(View view, int index) {
            ButterKnife
                    .findById(view, R.id.li_left_icon)
                    .setBackgroundResource(itemIcons[index]);
            TextView titleTextView = ButterKnife.findById(view, R.id.li_tv_title);
            titleTextView.setText(itemTitles[index]);
            view.setOnClickListener(UserCenterFragment.this);
            //条目特殊处理
            switch (view.getId()) {
                case R.id.li_setting:
                    // The settings row shows a red point only while the stored "upgradeInfo"
                    // preference is true; otherwise its right icon stays as the layout sets it.
                    if (PreferenceUtils.getBoolean(activity, "upgradeInfo", false)) {
                        ImageView iconRight = ButterKnife.findById(view, R.id.li_right_icon);
                        iconRight.setImageResource(R.drawable.ic_red_point);
                    }
                    break;
            }
        }
    };

    public static UserCenterFragment newInstance() {
        return new UserCenterFragment();
    }


    /**
     * Branches on the stored auth state. 1 shows an "already passed" toast and 0 an "under review"
     * toast. -1 opens registration at its third step, and 2 shows a failure toast and then opens
     * the same step. Any other value does nothing.
     */
    private void checkRealNameAuth() {
        UserEntity userEntity = userStore.getCurrentUser();
        int realNameAuthState = userEntity.getRealNameAuthState();
        if (1 == realNameAuthState) {
            showToast("您的实名认证已通过，不需要重新认证！");

        } else if (realNameAuthState == 0) {
            showToast("实名认证正在审核中，请耐心等待");
        } else if (-1 == realNameAuthState) {
            RegisterActivity.start(activity, RegisterStep.STEP_THIRD);
        } else if (2 == realNameAuthState) {
            showToast("实名认证失败，请重新认证");
            RegisterActivity.start(activity,RegisterStep.STEP_THIRD);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_center;
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.li_person_info://个人信息
                intent = new Intent(activity, PersonActivity.class);
                startActivity(intent);
                break;
            case R.id.li_service_info://服务信息
                intent = new Intent(activity, ServiceInfoActivity.class);
                startActivity(intent);
                break;
            // These three rows share one branch that only shows an unavailable toast.
            case R.id.li_my_score://我的积分
            case R.id.li_my_case://我的案例
            case R.id.li_my_recommand://我的推荐
                Toast.makeText(activity, "功能暂不可用", Toast.LENGTH_SHORT).show();
                break;
            case R.id.li_password_manager://密码管理
                PwdManagerActivity.start(activity, PasswordType.LOGIN);
                break;
            case R.id.li_authenticate://实名认证
                checkRealNameAuth();
                break;
            case R.id.li_setting://设置
                intent = new Intent(activity, SettingActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Titles and the repository are set here, so both exist before onViewCreated and onResume use
     * them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        itemTitles = getResources().getStringArray(R.array.user_center_item_titles);
        userStore = MjmhApp.getAppComponent(activity).getUserRepository();
        setHasOptionsMenu(true);
    }

    /**
     * Clears the menu before inflating, so only this fragment's items are shown.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_usercenter_fragment, menu);
    }

    /**
     * Runs on every resume, so the header reflects whatever getCurrentUser returns at that time.
     * With a null user the header keeps its previous values.
     */
    @Override
    public void onResume() {
        super.onResume();
        UserEntity user = userStore.getCurrentUser();
        if (user != null) {
            mTvWorkerName.setText(user.getWorkerName());
            // The format strings take the raw service count and worker number.
            mTvServiceCount.setText(getString(R.string.label_service_count_format, user.getServiceCount()));

            mTvWorkerNumber.setText(getString(R.string.label_worker_number_format, user.getWorkerNumber()));

            // The status icon is chosen by isActivity() alone.
            if (user.isActivity()) {
                mIvUserStatus.setImageResource(R.drawable.ic_active_icon);
            } else {
                mIvUserStatus.setImageResource(R.drawable.ic_inactive_icon);
            }
            //加载头像
            String avatarUrl = user.getHeadPortrait();
            LogUtils.log("头像地址：" + avatarUrl);
            Glide.with(activity).load(avatarUrl)
                    .placeholder(R.drawable.ic_default_avatar)
                    .error(R.drawable.ic_default_avatar)
                    .dontAnimate()
                    .into(mIvAvatar);
        }
    }

    /**
     * mListItems must already be bound when this runs; the super call comes first, and then every
     * row is labelled.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.apply(mListItems, itemBinder);
    }
}
