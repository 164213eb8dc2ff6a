/*
 * Second registration step: collects a trimmed real name, a region chosen in CityPickDialog and a
 * free-text detailed address, then passes them to the presenter's completeProfile. The click
 * handlers fill the region-code and address fields, and completingInfo reads them when the next
 * button is clicked. In onViewCreated, three text-change streams are combined so the next button
 * is enabled only while the name, the location label and the address label all hold text. That
 * subscription dereferences the bound view fields, so they must already be set when onViewCreated
 * runs.
 */
package com.e1858.building.account.register;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.e1858.building.R;
import com.e1858.building.base.BaseFragment;
import com.e1858.building.utils.CityDBManager;
import com.e1858.building.utils.ToastUtils;
import com.e1858.building.widget.CityPickDialog;

import rx.functions.Func3;
import rx.Observable;

import io.github.valvanex.mylibrary.utils.PreferenceUtils;
import io.github.valvanex.mylibrary.widget.ClearEditText;

/**
 * 注册第二步，补充信息
 */
public class Step2RegisterFragment extends BaseFragment<RegisterContract.RegisterPresenter> {
    public final static String TAG = Step2RegisterFragment.class.getSimpleName();
    @BindView(R.id.et_real_name)
    ClearEditText mEtRealName;
    @BindView(R.id.input_worker_occupation)
    TextView mWorkerOccupation;
    @BindView(R.id.input_detailed_address)
    TextView mDetailedAddress;
    @BindView(R.id.btn_next_action)
    Button mBtnNextAction;

    /**
     * Codes of the picked region levels, passed unchanged to completeProfile; all four are null
     * until the location picker has been opened once.
     */
    private String province;
    private String city;
    private String district;
    private String street;
    /**
     * Text confirmed in the address dialog, null until its input callback first runs.
     */
    private String detailedAddress;

    public static Step2RegisterFragment newInstance() {
        return new Step2RegisterFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_step2_register;
    }

    @OnClick(R.id.persion_li_address_detail)
    public void clickOnAddress() {
        // The current label is given to the dialog as its prefilled text, so reopening the dialog
        // starts from the last confirmed address.
        String hintMsg = mDetailedAddress.getText().toString();
        new MaterialDialog.Builder(activity).title("\u8be6\u7ec6\u5730\u5740").inputType(InputType.TYPE_CLASS_TEXT)
                .positiveText(R.string.confirm).negativeText(R.string.cancel).input("\u8bf7\u8f93\u5165\u8be6\u7ec6\u5730\u5740", hintMsg, false, new MaterialDialog.InputCallback() {
            @Override
            public void onInput(MaterialDialog dialog, CharSequence input) {
                // Label and field are set together: the label feeds the button guard and the field
                // feeds completingInfo.
                mDetailedAddress.setText(input);
                detailedAddress = input.toString();
            }
        }).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog materialDialog, com.afollestad.materialdialogs.DialogAction action) {
                // Cancelling only shows a toast; the earlier label and detailedAddress stay as
                // they were.
                ToastUtils.showToast(activity, "\u8bf7\u8f93\u5165\u5730\u5740");
            }
        }).show();
    }

    /**
     * Clears all four codes and the shown location before the picker opens. A level that is not picked this time is then
     * sent as "" rather than as a code from an earlier pick.
     */
    @OnClick(R.id.person_li_location)
    public void clickOnLocation() {
        //城市选择
        province = "";
        city = "";
        district = "";
        street = "";
        // Clearing the label also disables the next button, through the text-change stream, until
        // a new region is picked.
        mWorkerOccupation.setText("");
        new CityPickDialog(activity, new CityPickDialog.OnRegionSelectedListener() {
            // These name pieces belong to this listener instance, so each opening of the picker
            // starts them at "" again.
            private String sqName = "";
            private String qName = "";
            private String sName = "";

            @Override
            public void onRegionSelected(CityDBManager.Region regionPro, CityDBManager.Region regionC, CityDBManager.Region regionQ, CityDBManager.Region regionS, String sqCode) {
                // A level is applied only when it is non-null; a missing level keeps the "" code
                // set above and its name stays empty.
                if (regionPro != null) {
                    province = regionPro.getCode();
                }
                if (regionC != null) {
                    sqName = regionC.getName();
                    city = regionC.getCode();
                }

                if (regionQ != null) {
                    qName = regionQ.getName();
                    district = regionQ.getCode();
                }

                if (regionS != null) {
                    sName = regionS.getName();
                    street = regionS.getCode();
                }
                // Only the city, district and street names are joined, with no separator; the
                // province name is not shown. For example, names A, B and C give "ABC".
                String showAddress = sqName + qName + sName;
                mWorkerOccupation.setText(showAddress);
            }
        }).show();
    }

    @OnClick(R.id.btn_next_action)
    public void completingInfo() {
        // Trimmed the same way as in the button guard, so a name of only spaces never reaches this
        // call with the button enabled.
        String realName = mEtRealName.getText().toString().trim();
        String userID = PreferenceUtils.getString(activity, "userId", "");
        // Sends whatever the fields hold at click time. The guard checks the labels, but the codes
        // and address come from the fields that were set together with those labels.
        getPresenter().completeProfile(realName, province, city, district, street, detailedAddress);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onViewCreated(View views, Bundle savedInstanceState) {
        super.onViewCreated(views, savedInstanceState);
        //设置是否可用
        Observable.combineLatest(
                com.jakewharton.rxbinding.widget.RxTextView.textChanges(mEtRealName),
                com.jakewharton.rxbinding.widget.RxTextView.textChanges(mWorkerOccupation),
                com.jakewharton.rxbinding.widget.RxTextView.textChanges(mDetailedAddress),
                new Func3<CharSequence, CharSequence,
                        CharSequence, Boolean>() {
                    @Override
                    public Boolean call(CharSequence mobile, CharSequence pwdEd, CharSequence pwdNewEdt) {
                        // True only when none of the three texts is null or empty, the name after
                        // trimming as completingInfo sends it. A single empty field disables the
                        // next button.
                        boolean en = !(
                                TextUtils.isEmpty(mobile.toString().trim())
                                        || TextUtils.isEmpty(pwdEd)
                                        || TextUtils.isEmpty(pwdNewEdt)
                        );

                        return en;
                    }
                })
                .subscribe(new rx.functions.Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // combineLatest emits only after all three views have produced text, and
                        // RxBinding's textChanges emits the current text on subscribe, so the
                        // button state is set as soon as the view is created.
                        mBtnNextAction.setEnabled(aBoolean);
                    }
                });
    }
}
