/*
 * Binds notification rows in four layouts keyed by item type. Type 1 shows an unread count. Types
 * 2 to 4 show title, content and creation time, and register the click targets the fragment's
 * child-click handler switches on. The creation time is parsed as "yyyy-MM-dd HH:mm" and shown as
 * HH:mm on the same calendar day as now, as a fixed yesterday label on the day before, and as
 * yyyy-MM-dd otherwise. Both day helpers compare through Calendar in the default time zone.
 */
package com.e1858.building.notification;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.e1858.building.R;
import com.e1858.building.data.bean.NotifyBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NotificationAdapter extends BaseMultiItemQuickAdapter<NotifyListItem, BaseViewHolder> {
    public NotificationAdapter(List<NotifyListItem> data) {
        super(data);
        // Each addItemType pairs the value returned by NotifyListItem.getItemType with the layout
        // inflated for it.
        addItemType(1, R.layout.recycler_view_notification_head_view);
        addItemType(2, R.layout.item_nomal_notification_list);
        addItemType(3, R.layout.item_un_notification_list);
        addItemType(4, R.layout.item_seek_help_notification_list);
    }


    /**
     * Ignores the time of day and compares year, month and day of month. A time late on the last
     * day of a month and one early on the first of the next differ in MONTH, so they are not the
     * same day.
     */
    private static boolean isSameDay(Date date1, Date date2) {
        Calendar calDateA = Calendar.getInstance();
        calDateA.setTime(date1);

        Calendar calDateB = Calendar.getInstance();
        calDateB.setTime(date2);

        return calDateA.get(Calendar.YEAR) == calDateB.get(Calendar.YEAR)
                && calDateA.get(Calendar.MONTH) == calDateB.get(Calendar.MONTH)
                && calDateA.get(Calendar.DAY_OF_MONTH) == calDateB.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * True only when date1 falls on the calendar day before date2. The order of arguments matters:
     * swapping them tests for the next day instead. YEAR and DAY_OF_YEAR together identify the day
     * once the shift is applied.
     */
    private static boolean isYesterday(Date date1, Date date2) {
        Calendar calDateA = Calendar.getInstance();
        calDateA.setTime(date1);
        // one day later, so that month and year boundaries are handled by Calendar
        calDateA.add(Calendar.DAY_OF_MONTH, 1);

        Calendar calDateB = Calendar.getInstance();
        calDateB.setTime(date2);

        return calDateA.get(Calendar.YEAR) == calDateB.get(Calendar.YEAR)
                && calDateA.get(Calendar.DAY_OF_YEAR) == calDateB.get(Calendar.DAY_OF_YEAR);

    }

    @Override
    protected void convert(BaseViewHolder helper, NotifyListItem item) {
        final NotifyBean bean = item.getBean();
        //head Item
        if (1 == item.getItemType()) {
            // The count comes from the item rather than the bean, so this branch never reads bean
            // fields.
            helper.setText(R.id.tv_notification_count, mContext.getResources()
                    .getString(R.string.notification_un_read_count, item.getCount()));
        }
        //App中正常通知的
        if (2 == item.getItemType()) {
            // Normal rows register only the delete button, so a tap elsewhere reaches the fragment
            // as a simple item click.
            helper
                    .setText(R.id.tv_title, bean.getTitle())
                    .setText(R.id.tv_content, bean.getContent())
                    .addOnClickListener(R.id.delete);
            TextView mNotifyTime = helper.getView(R.id.tv_create_time);
            try {
                // A new formatter is built per bind in the default locale and time zone. On a
                // ParseException the time view keeps whatever text it already had.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date createTime = dateFormat.parse(bean.getCreateTime());
                Date now = new Date(System.currentTimeMillis());

                // The same-day test runs first, so a time earlier today shows HH:mm and never the
                // yesterday label.
                if (isSameDay(createTime, now)) {
                    mNotifyTime.setText(new SimpleDateFormat("HH:mm").format(createTime));

                } else {
                    if (isYesterday(createTime, now)) {
                        mNotifyTime.setText("昨天");
                    } else {
                        mNotifyTime.setText(new SimpleDateFormat("yyyy-MM-dd").format(createTime));
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        //订单详情入口的
        if (3 == item.getItemType()) {
            // Adds tv_deal_with, which the fragment answers by fetching the order and routing on
            // its status.
            helper.setText(R.id.tv_title, bean.getTitle())
                    .setText(R.id.tv_content, bean.getContent())
                    .addOnClickListener(R.id.tv_deal_with)
                    .addOnClickListener(R.id.delete);
            TextView mNotifyTime = helper.getView(R.id.tv_create_time);
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date createTime = dateFormat.parse(bean.getCreateTime());
                Date now = new Date(System.currentTimeMillis());
                if (isSameDay(createTime, now)) {
                    mNotifyTime.setText(new SimpleDateFormat("HH:mm").format(createTime));
                } else {
                    if (isYesterday(createTime, now)) {
                        mNotifyTime.setText("昨天");
                    } else {
                        mNotifyTime.setText(new SimpleDateFormat("yyyy-MM-dd").format(createTime));
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        //发布求助界面
        if (4 == item.getItemType()) {
            // Adds tv_seek_help, which the fragment answers by opening the help details for the
            // row's order ID.
            helper.setText(R.id.tv_title, bean.getTitle())
                    .setText(R.id.tv_content, bean.getContent())
                    .addOnClickListener(R.id.tv_seek_help)
                    .addOnClickListener(R.id.delete);
            TextView mNotifyTime = helper.getView(R.id.tv_create_time);
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date createTime = dateFormat.parse(bean.getCreateTime());
                Date now = new Date(System.currentTimeMillis());
                if (isSameDay(createTime, now)) {
                    mNotifyTime.setText(new SimpleDateFormat("HH:mm").format(createTime));
                } else {
                    if (isYesterday(createTime, now)) {
                        mNotifyTime.setText("昨天");
                    } else {
                        mNotifyTime.setText(new SimpleDateFormat("yyyy-MM-dd").format(createTime));
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

    }


}
