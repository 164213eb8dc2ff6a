/*
 * Connects Step3RegisterFragment to one inflated view tree. The constructor resolves four views
 * into the fragment's fields and puts debounced click listeners on the next button and on the
 * service-type, work-type and service-district rows. Each listener forwards to one fragment
 * method. unbind nulls the four fields, detaches the four listeners and can run only once, after
 * which the views no longer reach the fragment.
 */
package com.e1858.building.account.register;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.e1858.building.R;

/**
 * Binds the views and click handlers of Step3RegisterFragment to one inflated layout. unbind() releases
 * them.
 */
public class Step3RegisterFragment_ViewBinding<T extends Step3RegisterFragment> implements Unbinder {
    /**
     * Non-null until unbind; a null here is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * The clickable views are kept only so that unbind can remove their listeners.
     */
    private View nextActionView;

    private View serviceTypeView;

    private View workTypeView;

    private View serviceDistrictView;

    public Step3RegisterFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Each required lookup throws at bind time, naming the field, if the id is absent or the
        // view has the wrong type.
        target.mInputServiceType = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.input_service_type, "field 'mInputServiceType'", TextView.class);
        target.mInputWorkType = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.input_work_type, "field 'mInputWorkType'", TextView.class);
        target.mInputServiceDistrict = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.input_service_district, "field 'mInputServiceDistrict'", TextView.class);
        // The next button is looked up once and serves as both a field and a click source.
        View view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_next_action, "field 'mBtnNextAction' and method 'completingInfo'");
        target.mBtnNextAction = butterknife.internal.Utils.castView(view, R.id.btn_next_action, "field 'mBtnNextAction'", Button.class);
        nextActionView = view;
        // Debounced, so a quick second tap does not call completingInfo again.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.completingInfo();
            }
        });

        // The row views are held only for their clicks; the labels inside them are bound
        // separately above.
        serviceTypeView = butterknife.internal.Utils.findRequiredView(source, R.id.item_service_type, "method 'showServiceTypeList'");
        serviceTypeView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showServiceTypeList();
            }
        });

        workTypeView = butterknife.internal.Utils.findRequiredView(source, R.id.item_work_type, "method 'showWorkTypeList'");
        workTypeView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showWorkTypeList();
            }
        });

        // The district row opens the city picker, whose result fills the separately bound
        // mInputServiceDistrict label.
        serviceDistrictView = butterknife.internal.Utils.findRequiredView(source, R.id.item_service_district, "method 'showCityPicker'");
        serviceDistrictView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showCityPicker();
            }
        });

    }

    @Override
    public void unbind() {
        T target = this.target;
        // Throws on a second call, because target is nulled at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mInputServiceType = null;
        target.mInputWorkType = null;
        target.mInputServiceDistrict = null;
        target.mBtnNextAction = null;

        // Listeners are removed before the references are dropped, so the rows stop calling into
        // the fragment.
        nextActionView.setOnClickListener(null);
        nextActionView = null;
        serviceTypeView.setOnClickListener(null);
        serviceTypeView = null;
        workTypeView.setOnClickListener(null);
        workTypeView = null;
        serviceDistrictView.setOnClickListener(null);
        serviceDistrictView = null;

        this.target = null;
    }
}
