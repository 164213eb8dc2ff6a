package com.e1858.building.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.e1858.building.R;

/**
 * Prompt dialog: a title, an optional explanation and a confirm button.
 * Type {@link #WAITING_TYPE} (3) is the “请稍后” waiting state: shows a spinner and no confirm button;
 * other types (such as {@link #NOTICE_TYPE} (1) after a submission) show the confirm button.
 * Confirm closes the dialog, then calls {@link OnSweetClickListener#onClick(SweetAlertDialog)}.
 * Set methods return the dialog for chaining; calls while it shows refresh it at once.
 */
public class SweetAlertDialog extends Dialog {

    public static final int NOTICE_TYPE = 1;
    public static final int WAITING_TYPE = 3;

    private final ProgressBar progressBar;
    private final TextView titleView;
    private final TextView contentView;
    private final Button confirmButton;
    private OnSweetClickListener confirmClickListener;

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sweet_alert);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setAttributes(lp);
        }
        progressBar = (ProgressBar) findViewById(R.id.pb_sweet_progress);
        titleView = (TextView) findViewById(R.id.tv_sweet_title);
        contentView = (TextView) findViewById(R.id.tv_sweet_content);
        confirmButton = (Button) findViewById(R.id.btn_sweet_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (confirmClickListener != null) {
                    confirmClickListener.onClick(SweetAlertDialog.this);
                }
            }
        });
        setContentText(null);
        changeAlertType(alertType);
    }

    public SweetAlertDialog setTitleText(String text) {
        titleView.setText(text);
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        contentView.setText(text);
        contentView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        this.confirmClickListener = listener;
        return this;
    }

    public SweetAlertDialog changeAlertType(int alertType) {
        boolean waiting = alertType == WAITING_TYPE;
        progressBar.setVisibility(waiting ? View.VISIBLE : View.GONE);
        confirmButton.setVisibility(waiting ? View.GONE : View.VISIBLE);
        return this;
    }

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }
}
