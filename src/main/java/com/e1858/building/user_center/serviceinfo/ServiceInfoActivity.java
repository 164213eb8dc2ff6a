/*
 * Shows and edits a worker's service settings as eight tappable rows, one of which is hidden. Each
 * row's value TextView is stored in valueViews by row id. Taps go to the presenter, which calls
 * back one of the view methods here to open a dialog or picker. showServiceInfo displays the
 * loaded data and copies it into a shared request builder, and each accepted edit updates both the
 * row text and the builder and sets hasChanges. Saving sends the built packet through the
 * presenter only when hasChanges is set, and a successful save closes the screen.
 */
package com.e1858.building.user_center.serviceinfo;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindViews;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.data.UserRepositoryImpl;
import com.e1858.building.data.bean.ServiceInfo;
import com.e1858.building.data.bean.ServiceTypePO;
import com.e1858.building.data.bean.TypesListDTO;
import com.e1858.building.data.bean.UserEntity;
import com.e1858.building.data.bean.WorkerTypePO;
import com.e1858.building.network.packet.EditServiceInfoReqPacket;
import com.e1858.building.utils.CityDBManager;
import com.e1858.building.utils.CollectionUtils;
import com.e1858.building.utils.ContactDialogUtils;
import com.e1858.building.utils.TextViewUtils;
import com.e1858.building.widget.CityPickDialog;
import com.e1858.building.widget.ServiceTimeDialog;

import java.util.ArrayList;
import java.util.List;

public class ServiceInfoActivity extends BaseActivity implements View.OnClickListener, ServiceInfoContract.ServiceInfoView {

    public static String[] serviceItemTitles;
    /**
     * Lookup table filled by onTypesLoaded; getServiceTypeNames needs it before any service info
     * is shown.
     */
    private List<ServiceTypePO> serviceTypes;
    private List<WorkerTypePO> workerTypes;

    private ServiceInfoContract.AbstractServiceInfoPresenter presenter;
    /**
     * Set by each accepted dialog or picker edit and never cleared here; it gates saving and the
     * exit confirmation.
     */
    private boolean hasChanges;
    /**
     * Maps a row's view id to that row's content TextView, filled once per row by listItemAction.
     */
    private SparseArray<TextView> valueViews = new SparseArray<>();
    /**
     * One request builder shared by all edits; fillBuilder seeds it from loaded data so that
     * unedited fields are sent too.
     */
    private EditServiceInfoReqPacket.Builder builder = new EditServiceInfoReqPacket.Builder();

    @BindViews({R.id.service_li_stype,
            R.id.service_li_wtype,
            R.id.service_li_districts,
            R.id.service_li_time,
            R.id.service_li_people_num,
            R.id.service_li_truck_count,
            R.id.service_li_truck_capacity,
            R.id.service_li_recommend_address}
    )
    List<View> mListItems;

    Toolbar toolbar;
    TextView toolbarTitle;

    /**
     * Runs once per bound row with its position, binding the title, recording the content view and
     * making the row clickable. The districts row still gets a listener and a value view, so
     * showServiceInfo can set its text while the row stays hidden.
     */
    final ButterKnife.Action<View> listItemAction = new ButterKnife.Action<View>() {
        @Override
        public void apply(View view, int index) {
            TextView titleView = (TextView) ButterKnife.findById(view, R.id.li_tv_title);
            TextView contentView = (TextView) ButterKnife.findById(view, R.id.li_tv_content);
            titleView.setText(serviceItemTitles[index]);
            valueViews.put(view.getId(), contentView);
            view.setOnClickListener(ServiceInfoActivity.this);

            //Hack : make districts invisible;
            if (view.getId() == R.id.service_li_districts) {
                view.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Only these nine fields are seeded; service time and street codes reach the builder solely
     * through their pickers.
     */
    private void fillBuilder(ServiceInfo serviceInfo) {
        builder.serviceTypes(serviceInfo.getServiceTypes());
        builder.serviceWorkersTypes(serviceInfo.getServiceWorkersTypes());
        builder.serviceCity(serviceInfo.getServiceCity());
        builder.serviceProvince(serviceInfo.getServiceProvince());
        builder.serviceDistricts(serviceInfo.getServiceDistricts());
        builder.pickupAddress(serviceInfo.getPickupAddress());
        builder.servicePersons(serviceInfo.getServicePersons());
        builder.serviceCarCount(serviceInfo.getServiceCarCount());
        builder.serviceCarPower(serviceInfo.getServiceCarPower());
    }

    //首先获取服务类型idList,然后转换成人能看懂的类型名称
    private String getServiceTypeNames(ServiceInfo serviceInfo) {
        List<String> typeIDs = serviceInfo.getServiceTypes();
        StringBuilder typeNames = new StringBuilder();
        // Matches each stored ID against the loaded type list and drops IDs with no match, so IDs
        // ["3","9"] with only "3" known as "Moving" build "Moving|" before trimming.
        for (String ID : typeIDs) {
            for (ServiceTypePO serviceTypePO : serviceTypes) {
                if (serviceTypePO.getID().equals(ID)) {
                    String typeName = serviceTypePO.getName();
                    typeNames.append(typeName ).append("|");
                }
            }
        }
        // With no match at all this returns an empty string instead of trimming; otherwise the
        // trailing separator is cut, so "A|B|" becomes "A|B".
        if (typeNames.length() == 0) {
            return "";
        }
        return typeNames.substring(0,typeNames.length()-1);
    }

    /**
     * The presenter must exist before onResume calls start and before any row click reaches
     * onClick.
     */
    private void initPresenter() {
        UserRepositoryImpl userRepository = MjmhApp.getAppComponent(activity).getUserRepository();
        presenter = new ServiceInfoPresenter(userRepository, this);
    }

    private void initToolbar6() {
        toolbar = (Toolbar) findViewById(R.id.mj_school_toolbar);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);

        if (toolbar != null) {
            // Clears the built-in title so that only the custom title view shows text.
            toolbar.setTitle("");
            toolbarTitle.setText("服务信息");
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_primary_color_24dp);
        }
    }

    private void initListItems() {
        // Titles are loaded before the action is applied because the action indexes into this
        // array.
        serviceItemTitles = getResources().getStringArray(R.array.service_item_titles);
        ButterKnife.apply(mListItems, listItemAction);
    }

    /**
     * Called from the save menu item; without edits no request is sent.
     */
    private void saveChanges() {
        if (!hasChanges) {
            showToast("没有任何修改");
        } else {
            presenter.saveServiceInfo(builder.build());
        }
    }

    /**
     * Builds the region label from local city database lookups, opening the database before the
     * queries and closing it after them. The city name and the joined district names are
     * concatenated with no separator: city "X" with districts "Y" and "Z" gives "XY|Z". An unknown
     * city contributes nothing, and unknown district ids are skipped.
     */
    public String getDistrictText(ServiceInfo serviceInfo) {
        CityDBManager manger = CityDBManager.getInstance(activity);
        manger.openDatabase();

        List<String> oldDistricts = serviceInfo.getServiceDistricts();
        CityDBManager.Region city = manger.findRegion(serviceInfo.getServiceCity());
        StringBuilder districtText = new StringBuilder(city != null ? city.getName() : "");
        List<String> districtNames = new ArrayList<>();

        if (oldDistricts != null && !oldDistricts.isEmpty()) {
            for (String id : oldDistricts) {
                CityDBManager.Region district = manger.findRegion(id);
                if (district != null) {
                    districtNames.add(district.getName());
                }
            }
        }
        manger.closeDatabase();
        districtText.append(TextUtils.join("|", districtNames));
        return districtText.toString();
    }

    /**
     * The presenter calls this just before showServiceInfo, so the type list is ready when names
     * are resolved.
     */
    @Override
    public void onTypesLoaded(TypesListDTO dto) {
        serviceTypes = dto.getServiceTypes();
        workerTypes = dto.getWorkerTypes();
    }

    /**
     * Fills every row from the stored user's service info, then seeds the builder; a null user
     * leaves rows and builder untouched. This runs on each resume, so the builder is re-seeded
     * from stored values each time.
     */
    @Override
    public void showServiceInfo(UserEntity currentUser) {
        if(currentUser == null) return;
        ServiceInfo serviceInfo = currentUser.getServiceInfo();

        String serviceTypes = getServiceTypeNames(serviceInfo);
        String districtText = getDistrictText(serviceInfo);
        // Worker types are shown as their raw stored values joined by "|", without a lookup in
        // workerTypes.
        String workTypes = TextUtils.join("|", serviceInfo.getServiceWorkersTypes());

        valueViews.get(R.id.service_li_stype).setText(serviceTypes);
        valueViews.get(R.id.service_li_districts).setText(districtText);
        valueViews.get(R.id.service_li_wtype).setText(workTypes);

        String timeText = ServiceTimeDialog.formatServiceTime(serviceInfo.getServiceTime());
        valueViews.get(R.id.service_li_time).setText(timeText);
        valueViews.get(R.id.service_li_people_num).setText(serviceInfo.getServicePersons() + "");
        // showTruckCountDialog strips the "辆" suffix added here, and empty text there means this
        // method has not run yet.
        valueViews.get(R.id.service_li_truck_count).setText(serviceInfo.getServiceCarCount() + "辆");
        valueViews.get(R.id.service_li_truck_capacity).setText(serviceInfo.getServiceCarPower() + "");

        valueViews.get(R.id.service_li_recommend_address).setText(serviceInfo.getPickupAddress());

        fillBuilder(serviceInfo);
    }

    /**
     * Left empty: the presenter is assigned in initPresenter, and the presenter's constructor
     * calling this has no effect.
     */
    @Override
    public void setPresenter(ServiceInfoContract.AbstractServiceInfoPresenter presenter) {

    }

    /**
     * A tap on the service-type row arrives here through the presenter's routing; it opens the
     * contact dialog.
     */
    @Override
    public void initToolbar() {
        ContactDialogUtils.showContactDialog(activity);
    }

    /**
     * A tap on the districts row arrives here; it opens the region picker and, on selection,
     * replaces the province, city, district and street codes on the builder.
     */
    @Override
    public void dismissProgress() {
        new CityPickDialog(activity, new CityPickDialog.OnRegionsSelectedListener() {
            @Override
            public void onRegionsSelected(CityDBManager.Region province, CityDBManager.Region city, List<CityDBManager.Region> districts, List<CityDBManager.Region> streets) {
                List<String> districtIds = new ArrayList<String>();
                List<String> streetIds = new ArrayList<String>();

                if (!CollectionUtils.isEmpty(districts)) {
                    for (CityDBManager.Region district : districts) {
                        districtIds.add(district.getCode());
                    }
                }

                if (!CollectionUtils.isEmpty(streets)) {
                    for (CityDBManager.Region street : streets) {
                        streetIds.add(street.getCode());
                    }
                }


                // TextUtils.join uses each Region's toString here, while getDistrictText uses
                // names looked up by id.
                String districtText = city.getName()+TextUtils.join("|", districts);
                valueViews.get(R.id.service_li_districts).setText(districtText);
                builder.serviceProvince(province.getCode());
                builder.serviceCity(city.getCode());
                builder.serviceDistricts(districtIds);
                builder.serviceStreet(streetIds);
                hasChanges = true;
            }
        }).show();
    }

    /**
     * A tap on the worker-type row arrives here; it opens the same contact dialog.
     */
    @Override
    public void showProgress() {
        ContactDialogUtils.showContactDialog(activity);
    }

    @Override
    public void showTimeDialog() {
        // The picker yields a display string for the row and a separate value for the request.
        new ServiceTimeDialog(activity, new ServiceTimeDialog.OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(String time, String timeValue) {
                valueViews.get(R.id.service_li_time).setText(time);
                builder.serviceTime(timeValue);
                hasChanges = true;
            }
        }).show();
    }

    @Override
    public void showPeopleDialog() {
        // The current row text prefills the input; the true flag lets the dialog accept an empty
        // entry.
        final TextView view = valueViews.get(R.id.service_li_people_num);
        String oldText = view.getText().toString();
        new MaterialDialog.Builder(ServiceInfoActivity.this)
                .title("人数")
                .inputType(InputType.TYPE_CLASS_NUMBER)
                .input("请输入服务人数", oldText, true, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        int result = TextViewUtils.safeParseInt(input.toString());
                        // A -1 from safeParseInt is treated as an oversized number, so the row and
                        // builder keep their old values and hasChanges is not set.
                        if(result == -1){
                            showToast("输入数字过大");
                        }else {
                            view.setText(input);
                            builder.servicePersons(result);
                            hasChanges = true;
                        }
                    }
                }).positiveText(R.string.confirm).negativeText(R.string.cancel).show();
    }

    @Override
    public void onBackPressed() {
        // Unsaved edits need confirmation, and only the positive button leaves through the
        // superclass.
        if (hasChanges) {
            new MaterialDialog.Builder(activity)
                    .title("提示")
                    .content("您还有未保存的修改，确认要退出吗?")
                    .negativeText(R.string.cancel)
                    .positiveText(R.string.confirm)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            ServiceInfoActivity.super.onBackPressed();
                        }
                    })
                    .show();

        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // All rows share this listener; the presenter picks the view method from the row id.
        presenter.onItemClicked(v.getId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_info);
        // Order matters: the toolbar and presenter are ready before rows get listeners that call
        // the presenter.
        initToolbar6();
        initPresenter();
        initListItems();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save_btn_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            saveChanges();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with start in onResume, so each resume starts a fresh load.
        presenter.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume fetches types and the current user again, refreshing rows and builder.
        presenter.start();
    }

    @Override
    public void showTruckCountDialog() {
        final TextView view = valueViews.get(R.id.service_li_truck_count);
        String oldText = view.getText().toString();
        // The row text stays empty until showServiceInfo runs, and the prefill below cuts one
        // character from it.
        if (TextUtils.isEmpty(oldText)) {
            showToast("暂未获取到服务数据");
            return;
        }
        // The prefill drops the last character, the "辆" suffix, so "3辆" is offered as "3".
        new MaterialDialog.Builder(ServiceInfoActivity.this)
                .title("货车数量")
                .inputType(InputType.TYPE_CLASS_NUMBER)
                .input("请输入货车数量", oldText.substring(0, oldText.length() - 1),
                        true, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {
                                int result = TextViewUtils.safeParseInt(input.toString());
                                if (result == -1) {
                                    showToast("输入数字过大");
                                } else {
                                    // The suffix is added back so that the next prefill can strip
                                    // it again.
                                    view.setText(input + "辆");
                                    builder.serviceCarCount(result);
                                    hasChanges = true;
                                }
                            }
                        })
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .show();
    }

    @Override
    public void showTruckCapacityDialog() {
        final TextView view = valueViews.get(R.id.service_li_truck_capacity);
        String oldText = view.getText().toString();
        new MaterialDialog.Builder(ServiceInfoActivity.this)
                .title("货车吨数")
                .inputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                .input("请输入货车吨数", oldText, true, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        // There is no size check here: the row shows the raw input, and whatever
                        // safeParseDouble returns goes to the builder.
                        view.setText(input);
                        builder.serviceCarPower(TextViewUtils.safeParseDouble(input.toString()));
                        hasChanges = true;
                    }
                }).positiveText(R.string.confirm).negativeText(R.string.cancel).show();
    }

    @Override
    public void showPickupAddressDialog() {
        final TextView view = valueViews.get(R.id.service_li_recommend_address);
        String oldText = view.getText().toString();
        new MaterialDialog.Builder(ServiceInfoActivity.this)
                .title("推荐提货地址")
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input("请输入提货地址", oldText, true, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        // Free text is stored as typed, including an empty entry.
                        view.setText(input);
                        builder.pickupAddress(input.toString());
                        hasChanges = true;
                    }
                }).positiveText(R.string.confirm).negativeText(R.string.cancel).show();
    }

    @Override
    public void onSaveSuccess() {
        // The presenter calls this once the edit request emits; finishing here skips the
        // unsaved-changes prompt.
        showToast("服务信息修改成功");
        finish();
    }
}
