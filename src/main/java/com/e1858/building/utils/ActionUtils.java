package com.e1858.building.utils;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.e1858.building.widget.DatePickerFragment;

import io.github.valvanex.mylibrary.utils.PhoneUtils;

/**
 * Common actions on orders
 */
public class ActionUtils {

    private ActionUtils() {
    }

    /**
     * Calls the number directly
     */
    public static void callPhone(Context context, String mobile) {
        PhoneUtils.call(context, mobile);
    }

    /**
     * Picks the appointment date and time; once picked, calls back with the formatted time text
     */
    public static void showDateTimePicker(FragmentManager fragmentManager, boolean isTmall,
                                          DatePickerFragment.OnDateTimeSelectedListener listener) {
        DatePickerFragment fragment = DatePickerFragment.newInstance(isTmall);
        fragment.setOnDateTimeSelectedListener(listener);
        fragment.show(fragmentManager, "date_time_picker");
    }
}
