package com.e1858.building.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 按布局显示的对话框。构造时给出的每个 id 的点击都会先关闭对话框，再交给监听器
 * {@link OnDialogClickListener#onDialogClick(CustomDialog, View)}。
 * 内容在构造时就已设置，所以 show() 前后都能 findViewById。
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
            // 窗口宽度占屏幕的 85%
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
