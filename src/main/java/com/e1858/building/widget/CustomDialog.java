package com.e1858.building.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog showing a layout. A tap on each id given to the constructor first closes the dialog,
 * then goes to the listener's {@link OnDialogClickListener#onDialogClick(CustomDialog, View)}. The
 * content is set in the constructor, so findViewById works both before and after show().
 */
public class CustomDialog extends Dialog {

    private OnDialogClickListener listener;

    private final View.OnClickListener clickRouter = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismiss();
            if (listener != null) {
                listener.onDialogClick(CustomDialog.this, view);
            }
        }
    };

    public CustomDialog(Context context, int layoutRes, int[] clickableIds) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutRes);
        Window window = getWindow();
        if (window != null) {
            // The window is 85% of the screen's width
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f);
            window.setAttributes(lp);
        }
        if (clickableIds != null) {
            for (int id : clickableIds) {
                View view = findViewById(id);
                if (view != null) {
                    view.setOnClickListener(clickRouter);
                }
            }
        }
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    public interface OnDialogClickListener {
        void onDialogClick(CustomDialog dialog, View view);
    }
}
