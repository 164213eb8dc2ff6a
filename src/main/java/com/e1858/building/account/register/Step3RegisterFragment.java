/*
 * Third registration step: the user picks service districts, service types and work types, and
 * completingInfo turns the stored selections into codes, IDs and names for the presenter's
 * submitUserInfo. onResume asks the presenter to load types and config, and the lists and pick
 * limits arrive through applyTypesList and applyConfig. Confirming a work-type choice calls
 * checkTmallAccount. showTmallCategoryDialog takes a category list for a separate limited
 * multi-pick. Dialog callbacks store index arrays and region codes in fields that completingInfo
 * reads later, and the next button is enabled only while the three labels hold text.
 */
package com.e1858.building.account.register;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.e1858.building.R;
import com.e1858.building.base.BaseFragment;
import com.e1858.building.data.bean.ConfigType;
import com.e1858.building.data.bean.ServiceTypePO;
import com.e1858.building.data.bean.TypesListDTO;
import com.e1858.building.data.bean.WorkerTypePO;
import com.e1858.building.utils.CityDBManager;
import com.e1858.building.utils.CollectionUtils;
import com.e1858.building.widget.CityPickDialog;

import rx.functions.Func3;
import rx.Observable;

import io.github.valvanex.mylibrary.utils.LogUtils;
import io.github.valvanex.mylibrary.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册第三步，补充信息
 */
public class Step3RegisterFragment extends BaseFragment<RegisterContract.RegisterPresenter> {
    public final static String TAG = Step3RegisterFragment.class.getSimpleName();
    @BindView(R.id.input_service_type)
    TextView mInputServiceType;
    @BindView(R.id.input_work_type)
    TextView mInputWorkType;
    @BindView(R.id.input_service_district)
    TextView mInputServiceDistrict;
    @BindView(R.id.btn_next_action)
    Button mBtnNextAction;

    /**
     * Codes from the last district pick; the two lists are null when that pick had no districts or
     * no streets.
     */
    private String provinceCode;
    private String cityCode;
    private List<String> districtCodes;
    private List<String> streetCodes;
    /**
     * Set by applyTypesList; the service-type dialog refuses to open while this list is null or
     * empty.
     */
    private List<ServiceTypePO> serviceTypes;
    /**
     * Pick limits from applyConfig. They are 0 until it runs, and while a limit is 0 only an empty
     * selection passes its check.
     */
    private int maxServiceCategory;
    private int maxTmallCategory;
    private List<WorkerTypePO> workerTypes;
    /**
     * Positions into workerTypes, serviceTypes and tmallCategories, as reported by the last
     * accepted multi-choice callback.
     */
    private Integer[] workTypeSelection;
    private Integer[] serviceTypeSelection;
    private Integer[] tmallCategorySelection;
    private List<String> tmallCategories;

    /**
     * Rebuilt from tmallCategorySelection on each completingInfo call.
     */
    private List<String> selectedTmallCategories;

    public static Step3RegisterFragment newInstance() {
        return new Step3RegisterFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_step3_register;
    }

    public void applyConfig(ConfigType configType) {
        // maxServiceCategory is the bound checked in the work-type dialog; the service-type dialog
        // checks no bound.
        maxServiceCategory = configType.getMaxServiceCategory();
        maxTmallCategory = configType.getMaxUploadTmallCategory();
    }

    public void applyTypesList(TypesListDTO typesListDTO) {
        // completingInfo maps stored dialog positions into these lists, so they must be the same
        // lists the dialogs showed.
        serviceTypes = typesListDTO.getServiceTypes();
        workerTypes = typesListDTO.getWorkerTypes();
    }

    public void showTmallCategoryDialog(final List<String> tmallCategories) {
        // The list is stored and the selection reset before the empty check, so an empty answer
        // also drops an earlier category pick and completingInfo then sends an empty list.
        this.tmallCategories = tmallCategories;
        tmallCategorySelection = null;
        // A successful check without code 10007 brings no list (null): there is nothing to pick.
        if (CollectionUtils.isEmpty(tmallCategories)) {
            return;
        }
        new MaterialDialog.Builder(activity)
                .title("\u8bf7\u9009\u62e9\u63a5\u53d7\u5929\u732b\u8ba2\u5355\u7684\u7c7b\u76ee")
                .items(tmallCategories)
                .itemsCallbackMultiChoice(null, new MaterialDialog.ListCallbackMultiChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                        // With alwaysCallMultiChoiceCallback set, this runs on every tap, so the
                        // limit is enforced while the user picks, not only when they confirm.
                        boolean allowSelectionChange = true;
                        // Equivalent to which.length <= maxTmallCategory. For example, with a
                        // limit of 2, ticking a third item gives a length of 3, shows the toast
                        // and is refused.
                        if (which.length < maxTmallCategory || which.length == maxTmallCategory) {
                            tmallCategorySelection = which;
                            return allowSelectionChange;
                        }
                        showToast("\u6700\u591a\u53ef\u9009" + maxTmallCategory + "\u79cd\u5929\u732b\u7c7b\u76ee");
                        // False refuses the newest pick; the last accepted selection stays stored.
                        allowSelectionChange = false;
                        return allowSelectionChange;
                    }
                })
                .alwaysCallMultiChoiceCallback().positiveText(R.string.confirm)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                        // Confirming with nothing picked only shows a toast; the selection is left
                        // as it is.
                        if (tmallCategorySelection == null || tmallCategorySelection.length < 1) {
                            showToast("\u8bf7\u81f3\u5c11\u9009\u62e9\u4e00\u9879\u7c7b\u76ee");
                        }
                    }
                })
                .negativeText(R.string.cancel).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction action) {
                // Cancel does not clear tmallCategorySelection, so items ticked before cancelling
                // are still sent by completingInfo.
                dialog.dismiss();
            }
        })
                .show();
    }

    @OnClick(R.id.btn_next_action)
    public void completingInfo() {
        // The service and work arrays must already be set; the button guard checks only the
        // labels, which those dialogs set along with the arrays.
        List<String> serviceTypeIDS = new ArrayList<>(serviceTypeSelection.length);
        List<String> workTypeNames = new ArrayList<>(workTypeSelection.length);
        // With no category result, an empty list is sent rather than null.
        if (tmallCategorySelection != null) {
            selectedTmallCategories = new ArrayList<>(tmallCategorySelection.length);
            for (int i = 0; i < tmallCategorySelection.length; i++) {
                // Null entries are skipped. For example, selection [0, 2] on categories [a, b, c]
                // gives [a, c].
                if (tmallCategorySelection[i] != null && tmallCategories != null) {
                    selectedTmallCategories.add(tmallCategories.get(tmallCategorySelection[i]));
                }
            }
        } else {
            selectedTmallCategories = new ArrayList<>();
        }
        for (int i = 0; i < serviceTypeSelection.length; i++) {
            // Service types are mapped to their IDs and work types below to their names, so the
            // presenter gets IDs for one and names for the other.
            serviceTypeIDS.add(serviceTypes.get(serviceTypeSelection[i]).getID());
        }
        for (int i = 0; i < workTypeSelection.length; i++) {
            if (workTypeSelection[i] != null) {
                workTypeNames.add(workerTypes.get(workTypeSelection[i]).getName());
            }
        }
        // Read from preferences under "userId", with "" when absent.
        String userID = PreferenceUtils.getString(activity, "userId", "");
        getPresenter().submitUserInfo(provinceCode, cityCode, districtCodes, serviceTypeIDS, workTypeNames, userID,
                streetCodes, selectedTmallCategories);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Both loads are requested on every resume, not only the first one.
        getPresenter().loadTypes();
        getPresenter().loadConfig();
    }

    @Override
    public void onViewCreated(View views, Bundle savedInstanceState) {
        super.onViewCreated(views, savedInstanceState);
        //设置是否可用
        Observable.combineLatest(
                com.jakewharton.rxbinding.widget.RxTextView.textChanges(mInputServiceDistrict),
                com.jakewharton.rxbinding.widget.RxTextView.textChanges(mInputWorkType),
                com.jakewharton.rxbinding.widget.RxTextView.textChanges(mInputServiceType),
                new Func3<CharSequence, CharSequence,
                        CharSequence, Boolean>() {
                    @Override
                    public Boolean call(CharSequence mobile, CharSequence pwdEd, CharSequence pwdNewEdt) {
                        // Nothing is trimmed here, unlike step two, since all three views are
                        // labels written by dialogs.
                        boolean en = !(
                                TextUtils.isEmpty(mobile)
                                        || TextUtils.isEmpty(pwdEd)
                                        || TextUtils.isEmpty(pwdNewEdt)
                        );

                        return en;
                    }
                })
                .subscribe(new rx.functions.Action1<Boolean>() {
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
            public void onRegionsSelected(CityDBManager.Region pq, CityDBManager.Region sq, List<CityDBManager.Region> qList, List<CityDBManager.Region> zsList) {
                // TextUtils.join uses each Region's toString. With districts D1 and D2, province P
                // and city C, the label reads "PCD1|D2".
                String enumerate = TextUtils.join("|", qList);
                String text = pq.getName() + sq.getName() + enumerate;
                mInputServiceDistrict.setText(text);
                // pq and sq are used without a null check, so this listener expects both of those
                // levels to be picked.
                provinceCode = pq.getCode();
                cityCode = sq.getCode();
                // District and street codes are cleared on every pick and filled again only when
                // the new list is non-empty.
                districtCodes = null;
                streetCodes = null;
                if (!CollectionUtils.isEmpty(qList)) {
                    districtCodes = new ArrayList<>(qList.size());
                    for (CityDBManager.Region district : qList) {
                        districtCodes.add(district.getCode());
                    }
                }
                if (!CollectionUtils.isEmpty(zsList)) {
                    streetCodes = new ArrayList<>(zsList.size());
                    for (CityDBManager.Region street : zsList) {
                        streetCodes.add(street.getCode());
                    }
                }

            }
        }).show();
    }


    @OnClick(R.id.item_service_type)
    public void showServiceTypeList() {
        // Until applyTypesList supplies a non-empty list, a toast is shown instead of the dialog.
        if (CollectionUtils.isEmpty(serviceTypes)) {
            showToast("\u6570\u636e\u52a0\u8f7d\u4e2d\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            return;
        }
        new MaterialDialog.Builder(activity)
                .title("\u8bf7\u9009\u62e9\u670d\u52a1\u7c7b\u578b")
                .items(serviceTypes)
                .itemsCallbackMultiChoice(null, new MaterialDialog.ListCallbackMultiChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                        // Without alwaysCallMultiChoiceCallback, this runs when the positive
                        // button is pressed. The selection and label then take the confirmed
                        // items, and an empty pick clears the label and disables the next button.
                        serviceTypeSelection = which;
                        String enumerate = TextUtils.join("|", text);
                        mInputServiceType.setText(enumerate);
                        return true;
                    }
                })
                .positiveText(R.string.confirm)
                .show();
    }

    @OnClick(R.id.item_work_type)
    public void showWorkTypeList() {
        // Same loading guard as the service-type list, on workerTypes.
        if (CollectionUtils.isEmpty(workerTypes)) {
            showToast("\u6570\u636e\u52a0\u8f7d\u4e2d\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            return;
        }
        new MaterialDialog.Builder(activity)
                .title("\u9009\u62e9\u5de5\u4eba\u5de5\u79cd")
                .items(workerTypes)
                .itemsCallbackMultiChoice(null, new MaterialDialog.ListCallbackMultiChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                        boolean allowSelectionChange = true;
                        // The selection and label are updated only while the pick count is within
                        // maxServiceCategory. A rejected pick leaves the previous ones.
                        if (which.length < maxServiceCategory || which.length == maxServiceCategory) {
                            workTypeSelection = which;
                            mInputWorkType.setText(TextUtils.join("|", text));
                            return allowSelectionChange;
                        }
                        // The refused tap leaves workTypeSelection and the label at the last
                        // accepted pick.
                        showToast("\u6700\u591a\u53ef\u9009" + maxServiceCategory + "\u7c7b\u5de5\u79cd");
                        allowSelectionChange = false;
                        return allowSelectionChange;
                    }
                })
                .alwaysCallMultiChoiceCallback().positiveText(R.string.confirm)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                        // Only a non-empty selection reaches checkTmallAccount; an empty one only
                        // shows a toast.
                        if (workTypeSelection == null || workTypeSelection.length < 1) {
                            showToast("\u8bf7\u81f3\u5c11\u9009\u62e9\u4e00\u9879\u5de5\u79cd");
                        } else {
                            // Names are built the same way as in completingInfo: null positions
                            // are skipped and list order is kept.
                            List<String> list = new ArrayList<>(workTypeSelection.length);
                            for (int i = 0; i < workTypeSelection.length; i++) {
                                if (workTypeSelection[i] != null) {
                                    list.add(workerTypes.get(workTypeSelection[i]).getName());
                                }
                            }
                            LogUtils.log("" + list.toString());
                            // Sends the names of the work types that are picked and within the
                            // limit, in list order.
                            getPresenter().checkTmallAccount(list);
                        }
                    }
                })
                .show();
    }
}
