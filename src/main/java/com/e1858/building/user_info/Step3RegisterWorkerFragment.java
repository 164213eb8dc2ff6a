/*
 * Collects the third registration step for a worker: service types, work types, service district
 * and, after work types are confirmed, Tmall order categories. onResume asks the presenter for
 * type lists and limits, and these arrive through applyTypesList and applyConfig. The dialogs
 * store chosen list indices in fields, and the district picker stores region codes. The next
 * button unlocks only while all three inputs hold text. completingInfo then maps the stored
 * indices back to IDs and names against the current lists, and submits them with a worker ID read
 * from preferences.
 */
package com.e1858.building.user_info;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.e1858.building.R;
import com.e1858.building.base.BaseFragment;
import com.e1858.building.data.bean.ConfigType;
import com.e1858.building.data.bean.ServiceTypePO;
import com.e1858.building.data.bean.TypesListDTO;
import com.e1858.building.data.bean.WorkerTypePO;
import com.e1858.building.utils.CityDBManager;
import com.e1858.building.utils.CollectionUtils;
import com.e1858.building.widget.CityPickDialog;

import rx.functions.Action1;
import rx.functions.Func3;
import rx.Observable;

import io.github.valvanex.mylibrary.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class Step3RegisterWorkerFragment extends BaseFragment<WorkerContract.WorkerPresenter> {

    public static final String TAG = Step3RegisterWorkerFragment.class.getSimpleName();
    /**
     * Both lists stay null until applyTypesList runs; the service-type and work-type dialogs
     * refuse to open while their list is null or empty.
     */
    private List<WorkerTypePO> workerTypes;
    private List<ServiceTypePO> serviceTypes;
    /**
     * Selection arrays hold list indices from the multi-choice dialogs; a pick refused for
     * exceeding the limit leaves the previous selection in place, and every reader skips nulls.
     */
    private Integer[] selectedWorkTypes;
    private Integer[] selectedServiceTypes;
    /**
     * Province and city codes from the latest district pick; null until a pick is made.
     */
    private String provinceId;
    private String cityId;
    /**
     * Limits on ticked work types and Tmall categories, both 0 until applyConfig runs; at 0 every
     * first tick is refused, because a length of 1 exceeds 0.
     */
    private int maxServiceCategory;
    private int maxTmallCategory;
    private Integer[] selectedTmallCategories;

    @BindView(R.id.input_service_type)
    TextView mInputServiceType;
    @BindView(R.id.input_work_type)
    TextView mInputWorkType;
    @BindView(R.id.input_service_district)
    TextView mInputServiceDistrict;
    @BindView(R.id.btn_next_action)
    Button mBtnNextAction;
    /**
     * Region codes of the picked districts and streets, or null when the pick had none; they are
     * passed to submitUserInfo unchanged.
     */
    private List<String> districtIds;
    private List<String> streetIds;
    /**
     * tmallCategoryNames is the list the Tmall dialog showed, so its indices resolve against it;
     * selectedTmallCategoryNames is rebuilt on each submit.
     */
    private List<String> tmallCategoryNames;
    private List<String> selectedTmallCategoryNames;

    public Step3RegisterWorkerFragment() {
    }

    public static Step3RegisterWorkerFragment newInstance() {
        return new Step3RegisterWorkerFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_step3_register;
    }

    /**
     * The limits are read on every tick, so a later call also changes the limit for a dialog that
     * is already open.
     */
    public void applyConfig(ConfigType configType) {
        maxServiceCategory = configType.getMaxServiceCategory();
        maxTmallCategory = configType.getMaxUploadTmallCategory();
    }

    /**
     * Replaces both lists; indices picked earlier are kept and are resolved against the new lists
     * at submit.
     */
    public void applyTypesList(TypesListDTO typesListDTO) {
        serviceTypes = typesListDTO.getServiceTypes();
        workerTypes = typesListDTO.getWorkerTypes();
    }

    /**
     * Each call discards the previous Tmall selection, and the dialog opens with nothing ticked
     * because no initial indices are passed.
     */
    public void showTmallCategoryDialog(List<String> tmallCategoryNames) {
        this.tmallCategoryNames = tmallCategoryNames;
        selectedTmallCategories = null;
        new MaterialDialog.Builder(activity)
                .title("请选择接受天猫订单的类目")
                .items(tmallCategoryNames)
                .itemsCallbackMultiChoice(null, new MaterialDialog.ListCallbackMultiChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                        boolean allowSelectionChange = true;
                        // which holds every ticked index after the change, so the check counts the
                        // new total; with a limit of 2 and two ticked, a third tick gives length 3
                        // and is refused.
                        Integer[] previousTmallCategories = selectedTmallCategories;
                        selectedTmallCategories = which;
                        if (selectedTmallCategories.length < maxTmallCategory
                                || selectedTmallCategories.length == maxTmallCategory) {
                            allowSelectionChange = true;
                        } else {
                            showToast("最多可选" + maxTmallCategory + "种天猫类目");
                            // The stored array holds the refused index, so the previous selection
                            // is restored; returning false keeps the box unchecked.
                            selectedTmallCategories = previousTmallCategories;
                            allowSelectionChange = false;
                        }
                        return allowSelectionChange;
                    }
                })
                .alwaysCallMultiChoiceCallback()
                .positiveText(R.string.confirm)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Only warns; an empty selection is kept and later submitted as an empty
                        // name list.
                        if (selectedTmallCategories == null || selectedTmallCategories.length < 1) {
                            showToast("请至少选择一项类目");
                        }
                    }
                })
                .negativeText(R.string.cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @OnClick(R.id.btn_next_action)
    public void completingInfo() {
        // Both selection arrays are expected to be set here, because their inputs only get text
        // from the dialogs that also set them.
        List<String> serviceTypeCodes = new ArrayList<>(selectedServiceTypes.length);
        List<String> professionNames = new ArrayList<>(selectedWorkTypes.length);

        // Without a Tmall pick an empty list is sent rather than null; null indices add nothing,
        // and neither does any index when no name list is present.
        if (selectedTmallCategories != null) {
            selectedTmallCategoryNames = new ArrayList<>(selectedTmallCategories.length);
            for (int i = 0; i < selectedTmallCategories.length; i++) {
                if (selectedTmallCategories[i] != null && tmallCategoryNames != null) {
                    selectedTmallCategoryNames.add(tmallCategoryNames.get(selectedTmallCategories[i]));
                }
            }
        } else {
            selectedTmallCategoryNames = new ArrayList<>();
        }

        // For example, selectedServiceTypes {0, 2} yields the IDs of the first and third service
        // types, in array order.
        for (int i = 0; i < selectedServiceTypes.length; i++) {
            serviceTypeCodes.add(serviceTypes.get(selectedServiceTypes[i]).getID());
        }

        for (int i = 0; i < selectedWorkTypes.length; i++) {
            if (selectedWorkTypes[i] != null)
                professionNames.add(workerTypes.get(selectedWorkTypes[i]).getName());
        }

        // When the preference is absent the empty default is passed on as the worker ID.
        String workerId = PreferenceUtils.getString(activity, "subordinate_workerId", "");
        getPresenter().submitUserInfo(provinceId, cityId, districtIds, serviceTypeCodes, professionNames, workerId, streetIds, selectedTmallCategoryNames);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the lists and limits are refreshed each time the fragment
        // returns to the foreground.
        getPresenter().loadTypes();
        getPresenter().loadConfig();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The next button is enabled only while all three inputs are filled
        Observable.combineLatest(RxTextView.textChanges(mInputWorkType),
                RxTextView.textChanges(mInputServiceType),
                RxTextView.textChanges(mInputServiceDistrict),
                new Func3<CharSequence, CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean call(CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3) {
                        // combineLatest emits only after all three sources have emitted;
                        // textChanges emits the current text on subscribe, so the button state is
                        // set as soon as the view is created.
                        return !TextUtils.isEmpty(charSequence) && !TextUtils.isEmpty(charSequence2) && !TextUtils.isEmpty(charSequence3);
                    }
                }).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                mBtnNextAction.setEnabled(aBoolean);
            }
        });
    }

    @OnClick(R.id.item_service_district)
    public void showCityPicker() {
        new CityPickDialog(activity, new CityPickDialog.OnRegionsSelectedListener() {
            @Override
            public void onRegionsSelected(CityDBManager.Region p, CityDBManager.Region c, List<CityDBManager.Region> d, List<CityDBManager.Region> s) {
                // Display text is the province name, the city name and the districts' string forms
                // joined by "|", with no separator between the three parts; names A and B with
                // districts X and Y give "ABX|Y".
                String x = TextUtils.join("|", d);
                StringBuilder builder = new StringBuilder();
                builder.append(p.getName());
                builder.append(c.getName());
                builder.append(x);
                String serviceDistrictTxt = builder.toString();
                mInputServiceDistrict.setText(serviceDistrictTxt);
                // These codes overwrite those of any earlier pick, so only the latest pick is
                // submitted.
                provinceId = p.getCode();
                cityId = c.getCode();
                // Ids are rebuilt for a non-empty pick; an empty district or street list clears
                // the ids from an earlier pick.
                if (!CollectionUtils.isEmpty(d)) {
                    districtIds = new ArrayList<>(d.size());
                    for (CityDBManager.Region region : d) {
                        districtIds.add(region.getCode());
                    }
                } else {
                    districtIds = null;
                }
                if (!CollectionUtils.isEmpty(s)) {
                    streetIds = new ArrayList<>(s.size());
                    for (CityDBManager.Region region : s) {
                        streetIds.add(region.getCode());
                    }
                } else {
                    streetIds = null;
                }
            }
        }).show();
    }

    @OnClick(R.id.item_service_type)
    public void showServiceTypeList() {
        // Stops the dialog from opening before applyTypesList has filled the list; the user is
        // asked to try again.
        if (CollectionUtils.isEmpty(serviceTypes)) {
            showToast("数据加载中，请稍后重试");
            return;
        }
        // No limit applies here, so every change is accepted and the input shows the ticked items'
        // text joined by "|". Unlike the other two dialogs, alwaysCallMultiChoiceCallback is not
        // set.
        new MaterialDialog.Builder(activity)
                .title("请选择服务类型")
                .items(serviceTypes)
                .itemsCallbackMultiChoice(null, new MaterialDialog.ListCallbackMultiChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                        // Replaces the selection as a whole; if it comes back empty, the input
                        // text becomes empty and the next button is disabled.
                        selectedServiceTypes = which;
                        mInputServiceType.setText(TextUtils.join("|", text));
                        return true;
                    }
                })
                .positiveText(R.string.confirm)
                .show();
    }

    @OnClick(R.id.item_work_type)
    public void showWorkTypeList() {
        if (CollectionUtils.isEmpty(workerTypes)) {
            showToast("数据加载中，请稍后重试");
            return;
        }
        new MaterialDialog.Builder(activity)
                .title("选择工人工种")
                .items(workerTypes)
                .itemsCallbackMultiChoice(null, new MaterialDialog.ListCallbackMultiChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                        boolean allowSelectionChange = true;
                        Integer[] previousWorkTypes = selectedWorkTypes;
                        // The input text changes only for an accepted change, so it stays in step
                        // with selectedWorkTypes.
                        selectedWorkTypes = which;
                        if (selectedWorkTypes.length < maxServiceCategory
                                || selectedWorkTypes.length == maxServiceCategory) {
                            mInputWorkType.setText(TextUtils.join("|", text));
                            allowSelectionChange = true;
                        } else {
                            showToast("最多可选" + maxServiceCategory + "类工种");
                            // Restores the previous selection so the refused index is dropped;
                            // returning false keeps the item unchecked.
                            selectedWorkTypes = previousWorkTypes;
                            allowSelectionChange = false;
                        }
                        return allowSelectionChange;
                    }
                })
                .alwaysCallMultiChoiceCallback()
                .positiveText(R.string.confirm)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // An empty selection stops here, so Tmall accounts are not checked.
                        if (selectedWorkTypes == null || selectedWorkTypes.length < 1) {
                            showToast("请至少选择一项工种");
                            return;
                        }
                        List<String> professionNameList = new ArrayList<>(selectedWorkTypes.length);
                        for (int i = 0; i < selectedWorkTypes.length; i++) {
                            if (selectedWorkTypes[i] != null)
                                professionNameList.add(workerTypes.get(selectedWorkTypes[i]).getName());
                        }
                        // The chosen work-type names go to the presenter's Tmall account check;
                        // the Tmall dialog is not opened from here.
                        getPresenter().checkTmallAccounts(professionNameList);
                    }
                })
                .show();
    }

}
