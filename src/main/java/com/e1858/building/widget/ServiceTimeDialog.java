/*
 * Builds a dialog with two PickerViews over the same 25 hour strings, 00:00 through 24:00, where
 * index h holds hour h. The pickers' select listeners store the chosen indices in startIndex and
 * endIndex. confirm checks that the end is later than the start, builds "HH:00-HH:00", closes the
 * dialog and passes both the display text and the value to the listener. formatServiceTime turns a
 * stored value into display text and can be called without a dialog.
 */
package com.e1858.building.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.e1858.building.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Picks the daily service time (two full hours, start and end). On confirm it calls back
 * onTimeSelected(display text, submitted value); the submitted value looks like “08:00-18:00”, the
 * display text like “08:00至18:00”.
 */
public class ServiceTimeDialog extends Dialog {

    /**
     * Anchored match of a one- or two-digit hour, a colon and two minute digits on each side of a
     * dash; spaces around the dash are allowed.
     */
    private static final Pattern VALUE_PATTERN = Pattern.compile("^(\\d{1,2}:\\d{2})\\s*-\\s*(\\d{1,2}:\\d{2})$");
    /**
     * These are indices into hours, which equal the hour itself because index h holds "hh:00"; 8
     * selects 08:00 and 18 selects 18:00.
     */
    private static final int DEFAULT_START = 8;
    private static final int DEFAULT_END = 18;

    private final OnTimeSelectedListener listener;
    private final List<String> hours = new ArrayList<String>();
    private int startIndex = DEFAULT_START;
    private int endIndex = DEFAULT_END;

    public ServiceTimeDialog(Context context, OnTimeSelectedListener listener) {
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_service_time);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // The dialog is 85 percent of the screen width.
            lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f);
            window.setAttributes(lp);
        }

        // The range runs to 24 inclusive, so an end time of 24:00 can be chosen.
        for (int h = 0; h <= 24; h++) {
            hours.add(String.format(java.util.Locale.CHINA, "%02d:00", h));
        }
        PickerView startPicker = (PickerView) findViewById(R.id.pv_start_time);
        PickerView endPicker = (PickerView) findViewById(R.id.pv_end_time);
        startPicker.setData(hours);
        endPicker.setData(hours);
        // setSelected runs before the listeners are attached, so it does not call them; the index
        // fields already hold the same defaults.
        startPicker.setSelected(startIndex);
        endPicker.setSelected(endIndex);
        startPicker.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                // The entries are unique, so indexOf returns the picked row's position.
                startIndex = hours.indexOf(text);
            }
        });
        endPicker.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                endIndex = hours.indexOf(text);
            }
        });

        findViewById(R.id.btn_service_time_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btn_service_time_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    private void confirm() {
        // Equal times are rejected as well, for example 08:00 to 08:00; the dialog stays open.
        if (endIndex <= startIndex) {
            Toast.makeText(getContext(), "结束时间需晚于开始时间", Toast.LENGTH_SHORT).show();
            return;
        }
        // For example, indices 8 and 18 give "08:00-18:00".
        String value = hours.get(startIndex) + "-" + hours.get(endIndex);
        // The dialog is dismissed before the listener runs.
        dismiss();
        if (listener != null) {
            listener.onTimeSelected(formatServiceTime(value), value);
        }
    }

    /**
     * Turns the saved service time (“08:00-18:00”) into the display text (“08:00至18:00”);
     * an empty value shows “未设置”, other formats show as they are.
     */
    public static String formatServiceTime(String value) {
        // Both null and "" give the "not set" text.
        if (TextUtils.isEmpty(value)) {
            return "未设置";
        }
        // Input is trimmed before matching, so " 8:00 - 18:00 " becomes "8:00至18:00".
        Matcher m = VALUE_PATTERN.matcher(value.trim());
        if (m.matches()) {
            return m.group(1) + "至" + m.group(2);
        }
        // A non-matching value is returned as given, untrimmed.
        return value;
    }

    public interface OnTimeSelectedListener {
        void onTimeSelected(String text, String value);
    }
}
