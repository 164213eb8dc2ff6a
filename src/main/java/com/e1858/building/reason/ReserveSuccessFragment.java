/*
 * Lets the user pick a visit date on a calendar and a morning or afternoon time slot, then submits
 * a reservation for an order. The order id comes from the fragment arguments or from an
 * OrderTimeEvent. loadTimeData fetches the available slots, and initTimePickers puts them into two
 * pickers. Calendar callbacks go through updateDate, which keeps selectedDate as a yyyy-MM-dd
 * string. Confirm submits only when both selectedDate and selectedTimeSlot are non-empty, and a
 * successful reservation finishes the host activity.
 */
package com.e1858.building.reason;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseFragment;
import com.e1858.building.data.bean.TimeSlot;
import com.e1858.building.event.OrderTimeEvent;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.network.packet.ReserveTimeDataReqPacket;
import com.e1858.building.network.packet.ReserveTimeReqPacket;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.ProgressSubscriber;
import com.e1858.building.widget.PickerView;
import com.e1858.building.widget.StringUtils;
import com.e1858.building.widget.calendar.CalendarSelectListener;
import com.e1858.building.widget.calendar.schedule.ScheduleLayout;

import rx.Subscription;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.threeten.bp.LocalDate;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReserveSuccessFragment extends BaseFragment implements CalendarSelectListener {
    public static final String TAG = ReserveSuccessFragment.class.getSimpleName();
    @BindView(R.id.tv_agenda_title)
    TextView mTitle;
    @BindView(R.id.tv_cancle_time)
    TextView mCancleAction;
    @BindView(R.id.tv_confirm_reserve_time)
    TextView mReserveTime;
    @BindView(R.id.tv_morn_after)
    PickerView mornAfter;
    @BindView(R.id.tv_time_slot)
    PickerView timeSlot;
    @BindView(R.id.slSchedule)
    ScheduleLayout mScheduleLayout;
    private LocalDate calendar;
    private int year;
    private int month;
    private int day;
    public String selectedTimeSlot;

    public String selectedDate;
    private String orderId;
    /**
     * One builder is created with type 0 and reused. Each submit overwrites orderID, date and
     * reserveTime on it before the request is built.
     */
    private ReserveTimeReqPacket.Builder reserveBuilder = new ReserveTimeReqPacket.Builder().type
            (0);
    private OrderApi orderApi;

    /**
     * The first picker holds the two half-day labels. Choosing one swaps the second picker's list
     * and defaults selectedTimeSlot to the middle entry: a five-entry list gives index 5 / 2 = 2,
     * and a one-entry list gives index 0. Picking in the second picker overwrites selectedTimeSlot
     * with the chosen text.
     */
    private void initTimePickers(final TimeSlot slot) {
        List<String> data = new ArrayList<String>();
        data.add("上午");
        data.add("下午");
        mornAfter.setData(data);
        mornAfter.setOnSelectListener(new PickerView.OnSelectListener() {

            @Override
            public void onSelect(String text) {
                if ("上午".equals(text)) {
                    timeSlot.setData(slot.getSoltAM());
                    selectedTimeSlot = slot.getSoltAM().get(slot.getSoltAM().size() / 2);
                }
                if ("下午".equals(text)) {
                    timeSlot.setData(slot.getSoltPM());
                    selectedTimeSlot = slot.getSoltPM().get(slot.getSoltPM().size() / 2);
                }
            }
        });
        // The slot picker starts on the afternoon list, which matches the half-day picker being
        // set to its second label below.
        timeSlot.setData(slot.getSoltPM());
        timeSlot.setOnSelectListener(new PickerView.OnSelectListener() {

            @Override
            public void onSelect(String text) {
                selectedTimeSlot = text;
            }
        });
        // Index 1 is the second label, the afternoon one.
        mornAfter.setSelected(1);
    }

    public ReserveSuccessFragment() {
    }


    /**
     * Stores the order id under the key "argument", which onCreate reads back.
     */
    public static ReserveSuccessFragment newInstance(String orderID) {
        Bundle args = new Bundle();
        args.putString("argument", orderID);
        ReserveSuccessFragment fragment = new ReserveSuccessFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reserve_success;
    }

    /**
     * Requests slots for the current orderId, unwraps the response with DataExtractFunc1, applies
     * the scheduler transformer and shows progress through ProgressSubscriber. The subscription is
     * handed to the activity. onViewCreated, onResume and every OrderTimeEvent call this, so it
     * can run several times.
     */
    private void loadTimeData() {
        Subscription subscription = orderApi.reserveTimeData(
                new ReserveTimeDataReqPacket(orderId)).flatMap(new DataExtractFunc1<TimeSlot>())
                .compose(ApiTransformers.
                        <TimeSlot>schedulerTransformer()).subscribe(new ProgressSubscriber<TimeSlot>(activity) {
            @Override
            public void onNext(TimeSlot dataSets) {
                // Seeds the selection with the first afternoon slot before the pickers are filled.
                // A later half-day change resets it to the middle entry of that list.
                selectedTimeSlot = dataSets.getSoltPM().get(0);
                initTimePickers(dataSets);
            }
        });
        activity.addSubscription(subscription);
    }

    /**
     * Delivered on the main thread. The event replaces orderId and reloads the slots. This only
     * works between the register call in onCreate and the unregister call in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reserveTimeData(OrderTimeEvent event) {
        orderId = event.getOrderId();
        loadTimeData();
    }


    private void submitReserve() {
        Log.i("main", "orderID" + orderId + "----" + "select_date" + selectedDate +
                "----time_slot" + selectedTimeSlot);
        // The chained setters update the shared builder, and the request that is actually sent is
        // built from it on the next line.
        reserveBuilder.orderID(orderId).date(selectedDate).reserveTime(selectedTimeSlot).build();
        orderApi.reserveTime(reserveBuilder.build())
                .compose(ApiTransformers.
                        responseData())
                .compose(ApiTransformers.
                        <String>schedulerTransformer())
                .subscribe(new ProgressSubscriber<String>(activity, true) {
                    @Override
                    public void onNext(final String dataSets) {
                        // On success the host activity closes, and a toast is shown with the
                        // activity as context.
                        activity.finish();
                        Toast.makeText(activity, "预约成功，请按时上门。", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }

    /**
     * Both text views route here. Cancel closes the host activity. Confirm does nothing until a
     * date and a slot are both set.
     */
    @OnClick({R.id.tv_cancle_time, R.id.tv_confirm_reserve_time})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle_time:
                activity.finish();
                break;
            case R.id.tv_confirm_reserve_time:
                if (!StringUtils.isEmpty(selectedDate) && !StringUtils
                        .isEmpty(selectedTimeSlot)) {
                    submitReserve();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDateClick(int year, int month, int day) {
        updateDate(year, month, day);
    }

    @Override
    public void onPageChange(int year, int month, int day) {
        updateDate(year, month, day);
    }


    /**
     * The title is rewritten only when the month or year differs from the stored values. On the
     * first call the stored fields are 0, so the title is always set. The month is 1-based, as
     * LocalDate.getMonthValue gives it.
     */
    private void updateDate(int year, int month, int day) {
        if (month != this.month || year != this.year) {
            mTitle.setText(year + "年" + month + "月");
        }
        this.year = year;
        this.month = month;
        this.day = day;
        // The values are joined without padding, so a month of 3 and a day of 5 give "-3-5".
        // Parsing and re-formatting with yyyy-MM-dd turns them into "-03-05".
        String dateStr = this.year + "-" + this.month + "-" + this.day;
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = dateFormat.parse(dateStr);
            // If parsing fails, selectedDate keeps its previous value.
            selectedDate = dateFormat.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Gets OrderApi from the app component, registers for events, reads the order id argument and
     * captures today's date for the first selection.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderApi = MjmhApp.getAppComponent(activity).getOrderApi();
        EventBus.getDefault().register(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            orderId = arguments.getString("argument");
        }
        calendar = LocalDate.now();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadTimeData();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Seeds the selection with today, then loads slots and attaches this fragment as the calendar
     * listener.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateDate(calendar.getYear(), calendar.getMonthValue(),
                calendar.getDayOfMonth());
        loadTimeData();
        mScheduleLayout.setOnCalendarClickListener(this);
    }
}
