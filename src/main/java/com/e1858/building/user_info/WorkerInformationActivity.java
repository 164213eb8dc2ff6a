/*
 * Shows a worker's profile, received as the "workerInfo" extra, and lets the user edit the
 * location and detailed address, or call or delete the worker from a manage menu. onCreate sets up
 * the toolbar, the repository and the row views, then fetches the service and worker type lists.
 * Only when that fetch succeeds does bindWorkerInfo fill the screen, because service type ids are
 * turned into names using the fetched list. Each edit starts a fresh profileBuilder holding the
 * user id, records the change, sends it through saveProfile and closes the screen on success;
 * deleting the worker also closes it. Region codes become display names through CityDBManager,
 * which is opened and closed around each batch of lookups.
 */
package com.e1858.building.user_info;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.data.UserRepositoryImpl;
import com.e1858.building.data.bean.ServiceTypePO;
import com.e1858.building.data.bean.TypesListDTO;
import com.e1858.building.data.bean.UserEntity;
import com.e1858.building.data.bean.WorkerInfos;
import com.e1858.building.data.bean.WorkerTypePO;
import com.e1858.building.network.packet.EditProfileReqPacket;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.CityDBManager;
import com.e1858.building.utils.ContactDialogUtils;
import com.e1858.building.utils.ProgressSubscriber;
import com.e1858.building.utils.ToastUtils;
import com.e1858.building.widget.CityPickDialog;
import com.e1858.building.widget.CustomDialog;

import io.github.valvanex.mylibrary.utils.PhoneUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener so infoItemAction can register this activity as the click handler of
 * the editable rows.
 */
public class WorkerInformationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by applyTypesList; joinServiceTypeNames loops over it, so worker binding must wait
     * until the fetch has delivered it.
     */
    private List<ServiceTypePO> serviceTypes;
    private List<WorkerTypePO> workerTypes;

    /**
     * Worker being shown; the call, delete and edit handlers all read its user id or phone number.
     */
    private WorkerInfos workerInfos;

    // 个人信息修改表单数据
    private EditProfileReqPacket.Builder profileBuilder;
    /**
     * Set to true only inside the two edit callbacks just before saveProfile, and reset to false
     * whenever a new builder is created; saveProfile sends nothing while it is false.
     */
    private boolean hasChanges;

    /**
     * Assigned in initApiService, which onCreate runs before loadWorkerTypes uses it.
     */
    private UserRepositoryImpl apiService;

    /**
     * 按条目 ID 存放各信息条目的内容 TextView
     */
    private SparseArray<TextView> infoViews = new SparseArray<>();

    Toolbar toolbar;
    TextView mr;

    /**
     * Row titles, indexed by each row's position in mListItems, so the array needs at least seven
     * entries.
     */
    public static String[] titles;

    /**
     * The order of these ids fixes the index passed to infoItemAction: the worker number and
     * mobile rows, at 0 and 1, are read-only.
     */
    @BindViews({R.id.service_li_people_num, R.id.service_li_people_mobile, R.id.person_li_location, R.id.persion_li_address_detail, R.id.service_li_districts, R.id.service_li_stype, R.id.service_li_wtype})
    List<View> mListItems;
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_worker_name)
    TextView mWorkerName;
    @BindView(R.id.iv_authentication_icon)
    ImageView mIvAuth;
    @BindView(R.id.tv_executing_order_count)
    TextView mExeOrderCount;
    @BindView(R.id.tv_completed_order_count)
    TextView mComOrderCount;
    @BindView(R.id.tv_call_customer_service)
    TextView mTellMobile;
    @BindView(R.id.rl_manager_worker_container)
    RelativeLayout mRlManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worker_information);

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("workerInfo")) {
            if (savedInstanceState != null) {
                workerInfos = (WorkerInfos) savedInstanceState.getSerializable("workerInfo");
            }

            workerInfos = (WorkerInfos) intent.getSerializableExtra("workerInfo");

        } else {
            // Without the extra the activity closes and returns before any view or network setup
            // runs.
            finish();
            return;
        }

        initToolbar8();

        initApiService();

        // Must run before the type fetch completes, because bindWorkerInfo reads the row TextViews
        // registered here.
        initInfoItems();

        loadWorkerTypes();
    }

    private void initApiService() {
        apiService = MjmhApp.getAppComponent(activity).getUserRepository();
    }


    private void initInfoItems() {
        // Loaded before the rows are processed, since infoItemAction reads titles[index].
        titles = getResources().getStringArray(R.array.worker_information_titles);

        // Runs infoItemAction once for each row view, passing its position in the list.
        ButterKnife.apply(mListItems, infoItemAction);
    }


    private void initToolbar8() {
        toolbar = (Toolbar) findViewById(R.id.mj_school_toolbar);
        mr = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
        if (toolbar != null) {
            // The toolbar's own title is blanked so only the custom title TextView inside it shows
            // text.
            toolbar.setTitle("");
            mr.setText("工人信息");
            setSupportActionBar(toolbar);

            getSupportActionBar()
                    .setDisplayHomeAsUpEnabled(true);

            // Replaces the default up arrow enabled just above with the app's icon.
            toolbar.setNavigationIcon(R.drawable.ic_arrow_primary_color_24dp);

        }
    }


    private void loadWorkerTypes() {
        addSubscription(
                apiService
                        .fetchTypesList()
                        .compose(ApiTransformers.<TypesListDTO>schedulerTransformer())
                        .subscribe(new ProgressSubscriber<TypesListDTO>(this, true) {
                            @Override
                            public void onNext(TypesListDTO typesListDTO) {
                                // Types are stored first because bindWorkerInfo resolves service
                                // type ids against serviceTypes.
                                applyTypesList(typesListDTO);
                                bindWorkerInfo(workerInfos);
                            }
                        })
        );
    }


    /**
     * Replaces both lists with those from the response.
     */
    public void applyTypesList(TypesListDTO typesList) {
        this.serviceTypes = typesList.getServiceTypes();
        this.workerTypes = typesList.getWorkerTypes();
    }

    private void bindWorkerInfo(WorkerInfos worker) {

        // A null worker leaves every view as it was.
        if (worker != null) {

            String avatarUrl = worker.getHeadImageUrl();
            // 设置头像
            Glide
                    .with(activity)
                    .load(avatarUrl)
                    .placeholder(R.drawable.ic_default_avatar)
                    .error(R.drawable.ic_default_avatar)
                    .dontAnimate()
                    .into(mIvAvatar);
            // 设置姓名
            mWorkerName.setText(worker.getWorkerName());

            // Status is compared as the string "1"; any other value, including null, shows the
            // unauthenticated icon.
            if ("1".equals(worker.isRealNameAuthStatue())) {
                mIvAuth.setImageResource(R.drawable.ic_auth_worker);
            } else {
                mIvAuth.setImageResource(R.drawable.ic_un_auth_worker);
            }
            // 设置已接订单
            mExeOrderCount.setText(getResources().getString(R.string.worker_order_count, worker.getHasOrderCount()));
            // 设置已完成订单
            mComOrderCount.setText(getResources().getString(R.string.worker_order_count, worker.getFinishCount()));


            // 服务类型
            String strTypes = joinServiceTypeNames(worker.getServiceTypes());

            // 服务地区
            String strAreas = getServiceAreaNames(worker.getServiceDistricts(), worker.getServiceCity(), worker.getServiceProvince());
            // 工人类型
            String strWTypes = TextUtils.join("|", worker.getServiceWorkersTypes());
            // 所在地区
            String strArea = getLocationName(worker.getCity(), worker.getDistrict(), worker.getStreet());


            // Each lookup depends on infoItemAction having registered that row's id; a row missing
            // from mListItems would return null here.
            infoViews.get(R.id.service_li_people_num).setText(worker.getWorkerNum());
            infoViews.get(R.id.service_li_people_mobile).setText(worker.getWorkerPhoneNum());
            infoViews.get(R.id.persion_li_address_detail).setText(worker.getAddress());
            infoViews.get(R.id.person_li_location).setText(strArea);


            infoViews.get(R.id.service_li_stype).setText(strTypes);
            // 服务区域
            infoViews.get(R.id.service_li_districts).setText(strAreas);

            infoViews.get(R.id.service_li_wtype).setText(strWTypes);


        }

    }

    // 拼接服务类型名称
    private String joinServiceTypeNames(List<String> typeIds) {
        // Appends the name of every service type whose ID matches, each followed by "|"; e.g. ids
        // ["2","5"] with types 2 = A and 5 = B builds "A|B|".
        StringBuilder typesStr = new StringBuilder();
        for (String typeId : typeIds) {
            for (ServiceTypePO type : serviceTypes) {
                if (type.getID().equals(typeId)) {
                    typesStr.append(type.getName()).append("|");
                }
            }
        }
        // No match, or an empty id list, gives "" and avoids cutting a character from an empty
        // builder.
        if (typesStr.length() == 0) {
            return "";
        }
        // Drops the trailing separator: "A|B|" becomes "A|B".
        return typesStr.substring(0, typesStr.length() - 1);
    }


    // 所在地区名称
    public String getLocationName(String cityCode, String districtCode, String streetCode) {
        // Joins the city, district and street names with no separator; a code with no region is
        // skipped, so city C and street S with an unknown district give "CS".
        String regionName = "";
        CityDBManager dbManager = CityDBManager.getInstance(activity);
        // The database is opened for the three lookups and closed again before the names are
        // joined.
        dbManager.openDatabase();
        CityDBManager.Region cityRegion = dbManager.findRegion(cityCode);
        CityDBManager.Region districtRegion = dbManager.findRegion(districtCode);
        CityDBManager.Region streetRegion = dbManager.findRegion(streetCode);
        dbManager.closeDatabase();
        if (cityRegion != null)
            regionName += cityRegion.getName();
        if (districtRegion != null) {
            regionName += districtRegion.getName();
        }
        if (streetRegion != null) {
            regionName += streetRegion.getName();
        }
        return regionName;
    }


    // 服务区域
    public String getServiceAreaNames(List<String> serviceDistricts, String serCity, String serProvince) {
        CityDBManager dbManager = CityDBManager.getInstance(activity);
        dbManager.openDatabase();
        CityDBManager.Region provinceRegion = dbManager.findRegion(serProvince);
        CityDBManager.Region cityRegion = dbManager.findRegion(serCity);
        // Starts with province and city names, then appends district names joined by "|"; province
        // P, city C and districts [D1, D2] give "PCD1|D2".
        String areaStr = "";
        areaStr += (provinceRegion != null ? provinceRegion.getName() : "");
        areaStr += (cityRegion != null ? cityRegion.getName() : "");

        List<String> regionNames = new ArrayList<>();
        // A null or empty district list leaves only the province and city names.
        if (serviceDistricts != null && !serviceDistricts.isEmpty()) {
            for (String ser : serviceDistricts) {
                CityDBManager.Region serRegion = dbManager.findRegion(ser);
                if (serRegion != null) {
                    regionNames.add(serRegion.getName());
                }
            }
        }
        // Closed only after the loop, since every district lookup needs the open database.
        dbManager.closeDatabase();
        areaStr += TextUtils.join("|", regionNames);
        return areaStr;
    }


    // 前两项只展示，其余条目可点击编辑
    final ButterKnife.Action<View> infoItemAction = (view, index) -> {
        // Fills each row's title from titles, and registers its content TextView under the row id
        // so later code can set values by id.
        TextView title = ButterKnife.findById(view, R.id.li_tv_title);
        TextView content = ButterKnife.findById(view, R.id.li_tv_content);
        title.setText(titles[index]);
        // Rows 0 and 1 hide their arrow and get no click listener, so they never reach onClick.
        if (index <= 1) {
            ButterKnife.findById(view, R.id.li_right_icon).setVisibility(View.INVISIBLE);
        } else {
            view.setOnClickListener(this);
        }
        // infoViews is keyed by the row view's id, matching the R.id constants used in
        // bindWorkerInfo and the edit callbacks.
        infoViews.put(view.getId(), content);
    };


    /**
     * Starts the location edit: a fresh builder carrying only the user id, then a CityPickDialog
     * whose selection is saved immediately.
     */
    protected void initToolbar() {
        hasChanges = false;
        profileBuilder = new EditProfileReqPacket.Builder();
        profileBuilder.userID(workerInfos.getUserID());

        new CityPickDialog(activity, new CityPickDialog.OnRegionSelectedListener() {
            @Override
            public void onRegionSelected(CityDBManager.Region provinceRegion, CityDBManager.Region cityRegion, CityDBManager.Region districtRegion, CityDBManager.Region streetRegion, String detailAdd) {
                // Only city and district names are shown, though province and street codes are
                // also sent.
                String locStr = "";
                locStr += cityRegion != null ? cityRegion.getName() : "";
                locStr += districtRegion != null ? districtRegion.getName() : "";

                ((TextView) infoViews.get(R.id.person_li_location)).setText(locStr);

                // A region that was not selected is sent as an empty code.
                profileBuilder.provinceCode(provinceRegion != null ? provinceRegion.getCode() : "");
                profileBuilder.cityCode(cityRegion != null ? cityRegion.getCode() : "");
                profileBuilder.districtCode(districtRegion != null ? districtRegion.getCode() : "");
                profileBuilder.street(streetRegion != null ? streetRegion.getCode() : "");
                hasChanges = true;

                // hasChanges was just set, so this always sends the request, and on success the
                // activity closes.
                saveProfile();

            }
        })
                .show();
    }


    /**
     * Starts the detailed-address edit: a fresh builder with the user id, and an input dialog
     * prefilled with the current address text.
     */
    protected void dismissProgress() {
        hasChanges = false;
        profileBuilder = new EditProfileReqPacket.Builder();
        profileBuilder.userID(workerInfos.getUserID());

        final TextView mTelView = infoViews.get(R.id.persion_li_address_detail);
        String tell = mTelView.getText().toString();

        new MaterialDialog.Builder(this)
                .title("详细地址")
                .inputType(1)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .input("请输入详细地址", tell, false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        // The row shows the new text before the request is made, so it stays
                        // visible even if saving fails.
                        mTelView.setText(input);

                        profileBuilder.address(input.toString());
                        hasChanges = true;
                        saveProfile();

                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Cancelling only shows a toast; no request is sent.
                        ToastUtils.showToast(WorkerInformationActivity.this, "请输入地址");
                    }
                })
                .show();
    }

    /**
     * Shows the delete confirmation used when the worker has no accepted orders.
     */
    public void showProgress() {
        final CustomDialog dialog = new CustomDialog(
                WorkerInformationActivity.this,
                R.layout.dialog_custum_delete_worker_1,
                new int[]{R.id.dialog_sure, R.id.dialog_back});
        dialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CustomDialog dialog, View view) {
                // Only the confirm button deletes; the back button falls through to default and
                // does nothing here.
                switch (view.getId()) {
                    case R.id.dialog_sure:
                        deleteWorker(workerInfos.getUserID());
                        break;
                    default:
                        break;
                }
            }
        });
        dialog.show();
    }


    /**
     * 工人有已接订单时的删除确认对话框，显示已接订单数
     */
    public void showDeleteWithOrdersDialog() {
        // Same flow as showProgress, but with a layout that also shows the worker's accepted order
        // count.
        final CustomDialog dialog = new CustomDialog(
                WorkerInformationActivity.this,
                R.layout.dialog_custum_delete_worker_2,
                new int[]{R.id.dialog_sure, R.id.dialog_back});
        dialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CustomDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.dialog_sure:
                        deleteWorker(workerInfos.getUserID());
                        break;
                    default:
                        break;
                }
            }
        });
        dialog.show();

        // The count text is filled in after show, from the same workerInfos that decided this
        // dialog was needed.
        TextView mExeOrderCount = ((TextView) dialog.findViewById(R.id.tv_exe_order));
        mExeOrderCount.setText(getResources().getString(R.string.worker_exe_order_count, workerInfos.getHasOrderCount()));

    }


    /**
     * 删除工人
     *
     * @param workerID 工人的用户 ID
     */
    public void deleteWorker(String workerID) {

        // Requests removal of the sub-worker by user id and closes the activity once the server
        // confirms.
        addSubscription(apiService.deleteSubWorker(workerID)
                .compose(ApiTransformers.<Void>schedulerTransformer())
                .subscribe(new ProgressSubscriber<Void>(this, true) {
                    @Override
                    public void onNext(Void aVoid) {
                        finish();
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        // Service type, district and worker type rows open a contact dialog instead of editing;
        // ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.service_li_stype:
                ContactDialogUtils.showContactDialog(activity);
                break;
            case R.id.service_li_districts:
                ContactDialogUtils.showContactDialog(activity);
                break;

            case R.id.service_li_wtype:
                ContactDialogUtils.showContactDialog(activity);
                break;

            case R.id.person_li_location:
                initToolbar();
                break;
            case R.id.persion_li_address_detail:
                dismissProgress();
                break;
        }
    }


    private void saveProfile() {
        // Guards against sending an empty edit; with hasChanges false only a toast is shown.
        if (!hasChanges) {
            showToast("没有任何修改");
            return;
        }
        addSubscription(apiService
                .editProfile(profileBuilder.build())
                .compose(ApiTransformers.<UserEntity>schedulerTransformer())
                .subscribe(new ProgressSubscriber<UserEntity>(activity, true) {
                    // On success a toast is shown and the activity closes, so each saved edit ends
                    // the screen.
                    @Override
                    public void onNext(UserEntity userEntity) {
                        showToast("个人信息修改成功");
                        finish();
                    }
                }));
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        super.onRestoreInstanceState(savedInstanceState);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key as the intent extra.
        outState.putSerializable("workerInfo", workerInfos);
    }


    // manager worker infos
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Adds the manager action that onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.manager, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // The manager action shows the delete controls and hides the call button; returning true
        // marks the item as handled.
        switch (item.getItemId()) {
            case R.id.action_manager:

                // 可以进行管理了
                mRlManager.setVisibility(View.VISIBLE);
                mTellMobile.setVisibility(View.GONE);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles the call button and the two controls of the manager panel.
     */
    @OnClick({R.id.tv_call_customer_service, R.id.tv_delete_worker_info, R.id.tv_cancle_delete_worker})
    public void onManager (View v) {
        switch (v.getId()) {
            case R.id.tv_call_customer_service:
                // 拨打工人电话
                new MaterialDialog.Builder(this)
                        .title("呼叫确认")
                        .content("是否要拨打 " + workerInfos.getWorkerPhoneNum())
                        .negativeText(R.string.cancel)
                        .positiveText(R.string.confirm)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // The call is placed only after the user confirms the dialog.
                                PhoneUtils.call(WorkerInformationActivity.this, workerInfos.getWorkerPhoneNum());
                            }
                        })
                        .show();
                break;
            // A positive accepted-order count picks the dialog that shows the count; e.g. 3 orders
            // open showDeleteWithOrdersDialog, 0 opens showProgress.
            case R.id.tv_delete_worker_info:
                // 删除工人信息
                if (workerInfos.getHasOrderCount() > 0) {
                    // 有已接订单
                    showDeleteWithOrdersDialog();
                } else {
                    showProgress();
                }
                break;
            case R.id.tv_cancle_delete_worker:
                // 取消管理工人操作
                mTellMobile.setVisibility(View.VISIBLE);
                mRlManager.setVisibility(View.GONE);
                break;
            default:
                break;

        }
    }
}
