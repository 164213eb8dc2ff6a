/*
 * Connects Step4RegisterFragment's annotated fields and click handlers to views in its layout. The
 * constructor looks up each required view, casts it where the field has a specific type, assigns
 * it to the fragment and attaches debouncing click listeners that call the fragment's handler
 * methods. unbind clears every fragment field, removes each stored listener and drops the target.
 * After that, a second unbind throws IllegalStateException, so an instance supports exactly one
 * unbind.
 */
package com.e1858.building.account.register;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.e1858.building.R;

public class Step4RegisterFragment_ViewBinding<T extends Step4RegisterFragment> implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind call is detected.
     */
    protected T target;
    /**
     * Listener views are kept separately so that unbind() can detach listeners after the fragment's
     * fields are cleared. The delete and explain buttons have no field in the fragment at all.
     */
    private View submitButton;
    private View pickButton1;
    private View pickButton2;
    private View pickButton3;
    private View deleteButton1;
    private View deleteButton2;
    private View deleteButton3;
    private View lookExplainButton;

    public Step4RegisterFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // The description string names the field in the error raised when the id is missing or the
        // view has the wrong type.
        target.mIdCardView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'mIdCardView'", EditText.class);
        target.mRealNameView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'mRealNameView'", EditText.class);
        View view;
        // One lookup serves both the mSubmitBtn field and the submit handler: the view is found
        // once, then cast separately for the field.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_submit, "field 'mSubmitBtn' and method 'submit'");
        target.mSubmitBtn = butterknife.internal.Utils.castView(view, R.id.btn_submit, "field 'mSubmitBtn'", Button.class);
        submitButton = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
        // main-thread pass, which keeps a double tap from calling submit twice.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
        target.mIvPickImage1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_pick_image_1, "field 'mIvPickImage1'", ImageView.class);
        target.mIvPickImage2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_pick_image_2, "field 'mIvPickImage2'", ImageView.class);
        target.mIvPickImage3 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_pick_image_3, "field 'mIvPickImage3'", ImageView.class);
        target.mImageContainer1 = butterknife.internal.Utils.findRequiredView(source, R.id.image_container_1, "field 'mImageContainer1'");
        target.mImageContainer2 = butterknife.internal.Utils.findRequiredView(source, R.id.image_container_2, "field 'mImageContainer2'");
        target.mImageContainer3 = butterknife.internal.Utils.findRequiredView(source, R.id.image_container_3, "field 'mImageContainer3'");
        view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_pick_1, "field 'mBtnPick1' and method 'onPickClick'");
        target.mBtnPick1 = view;
        pickButton1 = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on because onPickClick stores its id to identify the
                // slot.
                target.onPickClick(p0);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_pick_2, "field 'mBtnPick2' and method 'onPickClick'");
        target.mBtnPick2 = view;
        pickButton2 = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPickClick(p0);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_pick_3, "field 'mBtnPick3' and method 'onPickClick'");
        target.mBtnPick3 = view;
        pickButton3 = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPickClick(p0);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_delete_1, "method 'onDeletedClick'");
        deleteButton1 = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three delete buttons call the same onDeletedClick, which tells them apart by
                // view id.
                target.onDeletedClick(p0);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_delete_2, "method 'onDeletedClick'");
        deleteButton2 = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeletedClick(p0);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_delete_3, "method 'onDeletedClick'");
        deleteButton3 = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeletedClick(p0);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_look_explain, "method 'showImageExplainUi'");
        lookExplainButton = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showImageExplainUi();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The first unbind sets target to null at its end, so any later call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Every bound field is cleared so the fragment holds no views after unbind.
        target.mIdCardView = null;
        target.mRealNameView = null;
        target.mSubmitBtn = null;
        target.mIvPickImage1 = null;
        target.mIvPickImage2 = null;
        target.mIvPickImage3 = null;
        target.mImageContainer1 = null;
        target.mImageContainer2 = null;
        target.mImageContainer3 = null;
        target.mBtnPick1 = null;
        target.mBtnPick2 = null;
        target.mBtnPick3 = null;

        // Removing each listener drops its reference to target before the stored view reference is
        // cleared.
        submitButton.setOnClickListener(null);
        submitButton = null;
        pickButton1.setOnClickListener(null);
        pickButton1 = null;
        pickButton2.setOnClickListener(null);
        pickButton2 = null;
        pickButton3.setOnClickListener(null);
        pickButton3 = null;
        deleteButton1.setOnClickListener(null);
        deleteButton1 = null;
        deleteButton2.setOnClickListener(null);
        deleteButton2 = null;
        deleteButton3.setOnClickListener(null);
        deleteButton3 = null;
        lookExplainButton.setOnClickListener(null);
        lookExplainButton = null;

        // Clearing target last marks this binding as used.
        this.target = null;
    }
}
