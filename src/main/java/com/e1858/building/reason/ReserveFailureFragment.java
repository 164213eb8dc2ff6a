/*
 * Lets the user reschedule a visit after a failed one. The user picks a day on the calendar, a
 * morning or afternoon half and a time slot, and enters a reason or picks one from a list; the
 * result is submitted as a type-1 reservation. onCreate reads the order id and change time from
 * the arguments and starts loading the list of reasons. onViewCreated sets the date to today,
 * loads the time slots and registers for calendar callbacks, and those callbacks keep selectedDate
 * up to date. The two pickers keep selectedTimeSlot up to date. The confirm button checks that the
 * date, slot and reason are all non-empty before submitting. An OrderTimeEvent swaps in another
 * order and reloads its slots.
 */
package com.e1858.building.reason;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.event.OrderTimeEvent;
import com.e1858.building.base.BaseFragment;
import com.e1858.building.data.bean.TimeSlot;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.network.packet.FetchCausesReqPacket;
import com.e1858.building.network.packet.ReserveTimeDataReqPacket;
import com.e1858.building.network.packet.ReserveTimeReqPacket;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.ProgressSubscriber;
import com.e1858.building.widget.PickerView;
import com.e1858.building.widget.calendar.CalendarSelectListener;
import com.e1858.building.widget.calendar.schedule.ScheduleLayout;
import com.e1858.building.widget.StringUtils;

import rx.Subscription;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.LocalDate;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 上门失败预约
 */

public class ReserveFailureFragment extends BaseFragment implements CalendarSelectListener {

    @BindView(R.id.tv_agenda_title)     TextView mTitle;            /* 显示日期 */
    @BindView(R.id.tv_morn_after)       PickerView mornAfter;       /* 上午下午 */
    @BindView(R.id.tv_time_slot)        PickerView timeSlot;        /* 时间滚动 */
    @BindView(R.id.slSchedule)          ScheduleLayout mScheduleLayout;
    @BindView(R.id.tv_cancle_time)      TextView mCancleAction;     /* 取消 */
    @BindView(R.id.tv_confirm_reserve_time) TextView mReserveTime;  /* 确认时间 */
    @BindView(R.id.editText)                EditText mInputReason;  /* 输入原因 */
    @BindView(R.id.show_pupop_window)       ImageButton mBtnShow;   /*  显示原因 */
    @BindView(R.id.tv_footer_time)          TextView mFootTime;     /* 更改时间 */

    public static final String TAG = ReserveFailureFragment.class.getSimpleName();

    /**
     * The date last passed to updateDate; the fields start at 0, so the first call always writes
     * the month title.
     */
    private int year, month, day;
    /**
     * Today's date, taken in onCreate and used as the calendar's starting selection.
     */
    private LocalDate calendar;
    private OrderApi orderApi;
    private String orderId;
    private String changeTime;
    private String reason;
    private PopupWindow causePopup;
    private ListView causeListView;
    /**
     * Stays null until fetchCauses delivers the list, and showCauses does nothing while it is
     * null.
     */
    List<String> causes;

    /**
     * The chosen day as yyyy-MM-dd, and the chosen slot text taken straight from the time picker's
     * lists.
     */
    public String selectedDate;
    public String selectedTimeSlot;
    public int dateType = 1;

    /**
     * A type-1 builder shared by every submit; submitReserve overwrites its order id, reason, date
     * and slot each time.
     */
    private ReserveTimeReqPacket.Builder reqBuilder = new ReserveTimeReqPacket.Builder().type(1);

    /**
     * The argument keys must match the ones onCreate reads; if the arguments are missing, orderId
     * and changeTime stay null.
     */
    public static ReserveFailureFragment newInstance(String orderId, String changeTime) {
        Bundle args = new Bundle();
        args.putString("orderID",orderId);
        args.putString("changeTime",changeTime);
        ReserveFailureFragment fragment = new ReserveFailureFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reserve_failure;
    }

    /**
     * The type is passed into the request packet; the subscription is registered with the
     * activity, and the result only replaces the causes list.
     */
    private void fetchCauses(int type) {
        Subscription subscription = orderApi.fetchCauseList(new FetchCausesReqPacket(type))
                .flatMap(new DataExtractFunc1())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<List<String>>(activity) {
                    @Override
                    public void onNext(List<String> cause) {
                        causes = cause;
                    }
                });
        activity.addSubscription(subscription);
    }

    /**
     * Fills the half-day picker with two labels; picking one loads that half's slot list into the
     * time picker and preselects the middle entry, so 5 slots give index 2 and 4 slots also give
     * index 2, while an empty list throws.
     */
    private void bindTimeSlots(final TimeSlot slot) {
        List<String> morning_after = new ArrayList<>();          // 上下午
        morning_after.add("上午");
        morning_after.add("下午");
        mornAfter.setData(morning_after);
        mornAfter.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(String morAf) {
                if ("上午".equals(morAf)) {         // 上午

                    timeSlot.setData(slot.getSoltAM());
                    selectedTimeSlot = (String) slot.getSoltAM().
                            get(slot.getSoltAM().size()/2);
                }

                if ("下午".equals(morAf)) {         // 下午

                    timeSlot.setData(slot.getSoltPM());
                    selectedTimeSlot = (String) slot.getSoltPM().
                            get(slot.getSoltPM().size()/2);

                }
            }
        });

        // 绑定数据
        timeSlot.setData(slot.getSoltPM());
        timeSlot.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(String title) {
                // Scrolling the time picker replaces any default chosen by the half-day picker or
                // by loadTimeData.
                selectedTimeSlot = title;
            }
        });

        // 默认选中下午
        mornAfter.setSelected(1);
    }

    /**
     * The popup only wraps the list view here; showCauses sets its size, background and adapter
     * each time it is opened.
     */
    private void initPopup() {
        causeListView = new ListView(activity);
        causePopup = new PopupWindow(causeListView);
    }

    /**
     * Requests the slots for the current orderId; both onViewCreated and onResume call this, and
     * so does the order-change event.
     */
    private void loadTimeData() {
        Subscription subscription = orderApi.reserveTimeData(new ReserveTimeDataReqPacket(orderId))
                .flatMap(new DataExtractFunc1())
                .compose(ApiTransformers.schedulerTransformer())
                .subscribe(new ProgressSubscriber<TimeSlot>(activity) {
                    @Override
                    public void onNext(TimeSlot slot) {
                        // The default slot is the first afternoon entry, which needs at least one
                        // afternoon slot; bindTimeSlots then wires the pickers.
                        selectedTimeSlot = (String) slot.getSoltPM().get(0);
                        bindTimeSlots(slot);
                    }

                });
        activity.addSubscription(subscription);
    }

    /**
     * The title changes only when the month or year differs from the stored one, so clicking
     * another day in the same month leaves it as it is.
     */
    private void updateDate(int year, int month, int day) {
        if (month != this.month || year != this.year) {
            mTitle.setText(year + "年" + month + "月");
        }
        this.year = year;
        this.month = month;
        this.day = day;

       // The text is built without zero padding; parsing it and formatting it again pads it, so
       // month 3 and day 5 come out as 03 and 05.
       String uDate = this.year + "-" + this.month + "-" + this.day;
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            selectedDate = dateFormat.format(dateFormat.parse(uDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * The log line prints the four values being sent; dateType is printed but never set on the
     * builder.
     */
    private void submitReserve() {
        Log.i("main", "orderID"+orderId+"----select_date"+selectedDate+"----time_slot"+selectedTimeSlot+"----date_type"+dateType);
        reqBuilder.orderID(orderId)
                .reason(reason)
                .date(selectedDate)
                .reserveTime(selectedTimeSlot)
                .build();
        Subscription subscription = orderApi.reserveTime(reqBuilder.build())
                .compose(ApiTransformers.responseData())
                .compose(ApiTransformers.schedulerTransformer())
                .subscribe(new ProgressSubscriber<String>(activity, true) {
                    @Override
                    public void onNext(String s) {
                        // On success the host activity is closed and a success toast is shown.
                        activity.finish();
                        Toast.makeText(activity, "预约成功，请按时上门。", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Throwable ex) {
                        // ProgressSubscriber handles the error first, and then a retry toast is
                        // added.
                        super.onError(ex);
                        Toast.makeText(activity, "预约失败，请重试。", Toast.LENGTH_SHORT).show();
                    }
                });
        activity.addSubscription(subscription);

    }

    private void showCauses() {
        // Before the reasons have arrived, the button does nothing.
        if (causes != null) {
            /* 设置popup的listView */
            causeListView.setDivider(null);
            ReasonAdapter adapter = new ReasonAdapter(causes, activity);
            causeListView.setAdapter(adapter);

            /* PopupWindow弹出和事件区域处理 */
            causePopup.setWidth(mInputReason.getWidth());
            causePopup.setHeight(-2); // 自适应/wrap content
            // Being focusable lets the popup take the touches meant for its list while it is open.
            causePopup.setFocusable(true);
            Drawable drawable = activity.getResources().getDrawable(R.drawable.rect_bg_popup);
            causePopup.setBackgroundDrawable(drawable);
            causePopup.setOutsideTouchable(false);
            causePopup.showAsDropDown(mInputReason, 0, 10);

            /* listview的条目的事件处理 */
            causeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The picked reason is only copied into the edit box; submit reads the box, so
                    // the user can still edit the text.
                    mInputReason.setText(causes.get(position));
                    causePopup.dismiss();
                }
            });
        }
    }

    @OnClick({R.id.show_pupop_window, R.id.tv_cancle_time, R.id.tv_confirm_reserve_time})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.show_pupop_window:                /* 弹出popup */
                showCauses();

                break;
            case R.id.tv_cancle_time:                   /* 取消 */
                activity.finish();
                break;
            case R.id.tv_confirm_reserve_time:          /* 确认预约 */

                reason = mInputReason.getText().toString();
                // If the date, slot or reason is empty, the user sees a toast and no request is
                // sent.
                if (StringUtils.isEmpty(selectedDate)
                        || StringUtils.isEmpty(selectedTimeSlot)
                        || StringUtils.isEmpty(reason)) {     // 输入条件检查
                    Toast.makeText(activity, "请检查变更条件是否正确.", Toast.LENGTH_SHORT).show();
                    break;
                }
                submitReserve();

                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderApi = MjmhApp.getAppComponent(activity).getOrderApi();       /* orderApi接口 */

        Bundle bundle = getArguments();
        if (null != bundle) {

            orderId = bundle.getString("orderID");
            changeTime = bundle.getString("changeTime");
        }

        calendar = LocalDate.now();
        initPopup();
        // The cause list is requested with type 1 as soon as the fragment is created, before its
        // view exists.
        fetchCauses(1);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the time slots every time the fragment comes back to the foreground.
        loadTimeData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The footer shows the changeTime received in the arguments; the date is then set to today
        // so selectedDate is filled before any calendar click.
        mFootTime.setText(changeTime);
        updateDate(calendar.getYear(), calendar.getMonthValue(), calendar.getDayOfMonth());

        loadTimeData();

        // Date changes arrive through onDateClick and onPageChange, which keep selectedDate current.
        mScheduleLayout.setOnCalendarClickListener(this);
    }

    /**
     * Clicking a date and paging the calendar both go through updateDate, so the title and
     * selectedDate follow whatever is on screen.
     */
    @Override
    public void onDateClick(int year, int month, int day) {
        updateDate(year, month, day);
    }

    @Override
    public void onPageChange(int year, int month, int day) {
        updateDate(year, month, day);
    }

    /**
     * Runs on the main thread; it replaces the order and change time, updates the footer and
     * reloads the slots for the new order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reserveTimeData(OrderTimeEvent event) {
        orderId = event.getOrderId();
        changeTime = event.getChangeTime();
        mFootTime.setText(changeTime);
        loadTimeData();
    }
}
