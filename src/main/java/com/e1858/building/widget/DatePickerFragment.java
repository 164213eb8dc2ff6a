/*
 * Builds the visit date-and-time dialog. It fills a list of 30 dates starting today and a list of
 * times, which holds either the six fixed slots or half-hour steps from 08:00 to 21:30, and shows
 * the two lists in two PickerViews. Each picker's select listener copies its current text into
 * selectedDate or selectedTime. The positive button joins the two values with a space and hands
 * the result to the listener set through setOnDateTimeSelectedListener. The lists and the
 * selection are rebuilt each time onCreateDialog runs.
 */
package com.e1858.building.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.content.DialogInterface;

import com.e1858.building.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Picks the date and time of the visit. Dates are the 30 days from today; Tmall orders are booked
 * by time slot (“yyyy-MM-dd HH:mm-HH:mm”, the same as the appointment time the server keeps), other
 * orders pick a full or half hour (“yyyy-MM-dd HH:mm”). Confirming hands the text to
 * {@link OnDateTimeSelectedListener#onDateTimeSelected(String)}.
 */
public class DatePickerFragment extends DialogFragment {

    /**
     * Key of the flag that newInstance stores in the arguments; onCreateDialog reads it, and
     * missing arguments mean a non-Tmall order.
     */
    private static final String ARG_IS_TMALL = "isTmall";
    /**
     * Today counts as the first entry, so the last date offered is 29 days after today.
     */
    private static final int DAYS = 30;
    /**
     * Visit time slots of Tmall orders
     */
    private static final String[] TMALL_TIME_SLOTS = {
            "08:00-10:00", "10:00-12:00", "12:00-14:00", "14:00-16:00", "16:00-18:00", "18:00-20:00"
    };

    private OnDateTimeSelectedListener listener;
    /**
     * Both lists are cleared and refilled in onCreateDialog, so a second call does not append
     * duplicates.
     */
    private final List<String> dates = new ArrayList<>();
    private final List<String> times = new ArrayList<>();
    /**
     * These fields hold the text currently shown in each picker; the select listeners keep them up
     * to date.
     */
    private String selectedDate;
    private String selectedTime;

    public static DatePickerFragment newInstance(boolean isTmall) {
        DatePickerFragment fragment = new DatePickerFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_TMALL, isTmall);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnDateTimeSelectedListener(OnDateTimeSelectedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Null arguments fall back to false, so the half-hour list is used.
        boolean isTmall = getArguments() != null && getArguments().getBoolean(ARG_IS_TMALL, false);

        dates.clear();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // The calendar starts at the current moment; adding DAY_OF_MONTH rolls over month and year
        // ends, so the 31st is followed by the 1st of the next month.
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < DAYS; i++) {
            dates.add(format.format(calendar.getTime()));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        times.clear();
        if (isTmall) {
            for (String slot : TMALL_TIME_SLOTS) {
                times.add(slot);
            }
        } else {
            // Hours 8 through 21 inclusive each add a ":00" and a ":30" entry, giving 28 times
            // from 08:00 to 21:30.
            for (int h = 8; h <= 21; h++) {
                times.add(String.format(Locale.CHINA, "%02d:00", h));
                times.add(String.format(Locale.CHINA, "%02d:30", h));
            }
        }

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_date_time_picker, null);
        PickerView datePicker = (PickerView) view.findViewById(R.id.pv_date);
        PickerView timePicker = (PickerView) view.findViewById(R.id.pv_time);
        // setData selects each list's middle item, so the setSelected(0) calls below are needed to
        // start on today and the first time.
        datePicker.setData(dates);
        timePicker.setData(times);
        // Today and the first time are selected by default
        datePicker.setSelected(0);
        timePicker.setSelected(0);
        // The pickers' listeners are only attached after setSelected(0) runs, so that call does
        // not update these fields; they are set here by hand.
        selectedDate = dates.get(0);
        selectedTime = times.get(0);
        datePicker.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                selectedDate = text;
            }
        });
        timePicker.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                selectedTime = text;
            }
        });

        return new AlertDialog.Builder(getActivity())
                .setTitle("选择上门时间")
                .setView(view)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // If no listener was set, confirming just closes the dialog.
                        if (listener != null) {
                            // The result looks like "yyyy-MM-dd 08:30", or "yyyy-MM-dd
                            // 10:00-12:00" for a Tmall slot.
                            listener.onDateTimeSelected(selectedDate + " " + selectedTime);
                        }
                    }
                })
                .create();
    }

    public interface OnDateTimeSelectedListener {
        void onDateTimeSelected(String dateTime);
    }
}
