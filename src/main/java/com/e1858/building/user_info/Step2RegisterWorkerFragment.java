/*
 * Runs the second step of worker sign-up: a password entered twice, a real name, a service region
 * picked from a city dialog and a detailed address typed into an input dialog. Each dialog writes
 * both a visible TextView and the private region or address fields. An RxBinding stream over all
 * five views enables the next button. completingInfo checks the passwords and hands everything,
 * together with a user id read from preferences, to the shared WorkerContract presenter, sending
 * the region codes and address as the dialogs left them.
 */
package com.e1858.building.user_info;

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
import com.e1858.building.utils.ValidateUtils;
import com.e1858.building.widget.CityPickDialog;

import rx.functions.Func5;

import io.github.valvanex.mylibrary.utils.PreferenceUtils;
import io.github.valvanex.mylibrary.widget.ClearEditText;

public class Step2RegisterWorkerFragment extends BaseFragment<WorkerContract.WorkerPresenter> {

    public static final String simpleClassName = Step2RegisterWorkerFragment.class.getSimpleName();
    @BindView(R.id.et_password)
    ClearEditText mEtPassword;
    @BindView(R.id.et_password_confirm)
    ClearEditText mEtPasswordConfirm;
    @BindView(R.id.et_real_name)
    ClearEditText mEtRealName;
    @BindView(R.id.input_worker_occupation)
    TextView mWorkerOccupation;
    @BindView(R.id.input_detailed_address)
    TextView mDetailedAddress;
    @BindView(R.id.btn_next_action)
    Button mBtnNextAction;
    /**
     * Region codes from the last city-dialog pick; null before the first pick and reset to empty
     * strings each time the dialog is opened.
     */
    private String province;
    private String city;
    private String district;
    private String town;
    /**
     * Text confirmed in the address dialog; null until the user confirms one.
     */
    private String detailedAddress;

    /**
     * 验证两次密码输入是否一致，并且密码是否符合规则
     */
    private boolean validatePassword(String passwordStr, String passwordConfirmStr) {
        // The match is checked first, so when the inputs differ only the mismatch error shows, on
        // the first password field, even if the password is also invalid.
        if (!TextUtils.equals(passwordStr, passwordConfirmStr)) {
            mEtPassword.setError("两次密码输入不一致");
            mEtPassword.requestFocus();
            return false;
        }

        // Reached only with equal inputs, so checking one of them covers both.
        if (!ValidateUtils.isValidPassword(passwordStr)) {
            mEtPassword.setError(getString(R.string.error_invalid_password));
            mEtPassword.requestFocus();
            return false;
        }

        return true;
    }


    public static Step2RegisterWorkerFragment newInstance() {
        return new Step2RegisterWorkerFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_step2_worker_register;
    }

    @OnClick(R.id.persion_li_address_detail)
    public void clickOnAddress() {
        // The current text becomes the dialog's prefill, so reopening the dialog edits the earlier
        // address.
        final String currentAddress = mDetailedAddress.getText().toString();
        new MaterialDialog.Builder(activity)
                .title("详细地址")
                .inputType(InputType.TYPE_CLASS_TEXT)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .input("请输入详细地址", currentAddress, false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog materialDialog, CharSequence input) {
                        // Runs on confirm and updates both the view, which feeds the button check,
                        // and the field that completingInfo sends.
                        mDetailedAddress.setText(input);
                        detailedAddress = input.toString();
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog materialDialog, com.afollestad.materialdialogs.DialogAction dialogAction) {
                // Cancelling leaves the previous address in place and only shows a toast.
                ToastUtils.showToast(activity, "请输入地址");
            }
        }).show();
    }

    @OnClick(R.id.person_li_location)
    public void clickOnLocation() {
        // Clearing the codes first means a new pick that leaves a level unset sends an empty
        // string rather than the earlier code; emptying the label also disables the next button
        // through the text stream.
        province = "";
        city = "";
        district = "";
        town = "";
        mWorkerOccupation.setText("");

        new CityPickDialog(activity, new CityPickDialog.OnRegionSelectedListener() {

            // These names belong to a listener created for each dialog and start empty, so a null
            // level adds nothing to the label.
            private String cityName = "";
            private String districtName = "";
            private String townName = "";

            @Override
            public void onRegionSelected(CityDBManager.Region province, CityDBManager.Region city, CityDBManager.Region district, CityDBManager.Region town, String result) {
                // Each level is null-checked separately, and only the non-null levels overwrite
                // the fragment's codes.
                if (province != null) {
                    Step2RegisterWorkerFragment.this.province = province.getCode();
                }
                if (city != null) {
                    cityName = city.getName();
                    Step2RegisterWorkerFragment.this.city = city.getCode();
                }
                if (district != null) {
                    districtName = district.getName();
                    Step2RegisterWorkerFragment.this.district = district.getCode();
                }
                if (town != null) {
                    townName = town.getName();
                    Step2RegisterWorkerFragment.this.town = town.getCode();
                }
                // Names are joined with no separator and the province is left out: city "X",
                // district "Y" and a null town give "XY".
                String text = cityName + districtName + townName;
                mWorkerOccupation.setText(text);
            }
        }).show();
    }

    @OnClick(R.id.btn_next_action)
    public void completingInfo() {
        String passwordStr = mEtPassword.getText().toString().trim();
        String passwordConfirmStr = mEtPasswordConfirm.getText().toString().trim();
        String realNameStr = mEtRealName.getText().toString().trim();
        // Read from shared preferences under "userId", with an empty string when none is stored.
        String userId = PreferenceUtils.getString(activity, "userId", "");
        // Real name, region and address are not rechecked here; the button state already requires
        // their views to be non-empty.
        if (validatePassword(passwordStr, passwordConfirmStr)) {
            // The literal 3 is passed as given; the region codes and detailedAddress go out
            // exactly as the dialogs left them, possibly as empty strings.
            getPresenter().registerWorker(userId, 3, passwordStr, realNameStr, province, city, district, town, detailedAddress);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The next button is enabled only while all five fields have text
        rx.Observable.combineLatest(
                com.jakewharton.rxbinding.widget.RxTextView.textChanges(mEtPassword),
                com.jakewharton.rxbinding.widget.RxTextView.textChanges(mEtPasswordConfirm),
                com.jakewharton.rxbinding.widget.RxTextView.textChanges(mEtRealName),
                com.jakewharton.rxbinding.widget.RxTextView.textChanges(mWorkerOccupation),
                com.jakewharton.rxbinding.widget.RxTextView.textChanges(mDetailedAddress), new Func5<CharSequence, CharSequence, CharSequence, CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean call(CharSequence s1, CharSequence s2, CharSequence s3, CharSequence s4, CharSequence s5) {
                        // All five fields must be non-empty, the real name after trimming as
                        // completingInfo sends it. The two TextViews change only through
                        // the dialogs, so the button stays disabled until both dialogs have been
                        // used.
                        return !TextUtils.isEmpty(s1) && !TextUtils.isEmpty(s2) && !TextUtils.isEmpty(s3.toString().trim()) && !TextUtils.isEmpty(s4) && !TextUtils.isEmpty(s5);
                    }
                })
                .subscribe(new rx.functions.Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        mBtnNextAction.setEnabled(aBoolean);
                    }
                });
    }
}
