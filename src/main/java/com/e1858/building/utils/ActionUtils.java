package com.e1858.building.utils;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.e1858.building.widget.DatePickerFragment;

import io.github.valvanex.mylibrary.utils.PhoneUtils;

/**
 * 订单上的常用操作
 */
public class ActionUtils {

    private ActionUtils() {
    }

    /**
     * 直接拨打电话
     */
    public static void callPhone(Context context, String mobile) {
        PhoneUtils.call(context, mobile);
    }

    /**
     * 选择预约的日期和时间，选中后回调格式化的时间文字
     */
    public static void showDateTimePicker(FragmentManager fragmentManager, boolean isTmall,
                                          DatePickerFragment.OnDateTimeSelectedListener listener) {
        DatePickerFragment fragment = DatePickerFragment.newInstance(isTmall);
        fragment.setOnDateTimeSelectedListener(listener);
        fragment.show(fragmentManager, "date_time_picker");
    }
}
