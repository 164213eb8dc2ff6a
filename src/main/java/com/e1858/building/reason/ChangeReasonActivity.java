/*
 * Moves an order's visit to a new day and time slot, with a reason, while changes remain. onCreate
 * reads the order id, change range and counts from the intent, selects today, wires the calendar
 * and the reason popup, and fetches time slots and change reasons. The calendar sets selectedDate,
 * the two pickers set selectedTimeSlot, and the reason is the input text, typed or picked from the
 * popup. The change button checks these and opens a confirmation whose sure button sends the
 * request; success closes this screen and its launcher.
 */
package com.e1858.building.reason;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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
import com.e1858.building.event.EmptyMoreView;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.data.bean.TimeSlot;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.network.packet.FetchCausesReqPacket;
import com.e1858.building.network.packet.ReserveTimeDataReqPacket;
import com.e1858.building.network.packet.ReserveTimeReqPacket;
import com.e1858.building.order2.NoVisitedOrderDetailsActivity;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.ProgressSubscriber;
import com.e1858.building.widget.CustomDialog;
import com.e1858.building.widget.PickerView;
import com.e1858.building.widget.StringUtils;
import com.e1858.building.widget.calendar.CalendarSelectListener;
import com.e1858.building.widget.calendar.schedule.ScheduleLayout;

import io.github.valvanex.mylibrary.utils.StatusBarUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.LocalDate;
import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the calendar's listener and as the click listener of the popup button.
 */
public class ChangeReasonActivity extends BaseActivity implements View.OnClickListener,
        CalendarSelectListener {
    @BindView(R.id.tv_agenda_title)
    TextView mTitle;
    @BindView(R.id.slSchedule)
    ScheduleLayout mScheduleLayout;
    @BindView(R.id.second_pv)
    PickerView second_pv;
    @BindView(R.id.minute_pv)
    PickerView minute_pv;
    @BindView(R.id.tv_visited_count)
    TextView mTvChangeCount;
    @BindView(R.id.tv_footer_time)
    TextView mTvChangeRange;
    @BindView(R.id.editText)
    EditText mInputReason;
    @BindView(R.id.ib_finish_back)
    ImageButton mTvBack;
    @BindView(R.id.tv_cancle)
    TextView mTvFinish;
    @BindView(R.id.tv_change_time)
    TextView mTvChangeTime;
    ImageButton showPopupButton;
    private PopupWindow reasonPopup;
    private ListView reasonList;
    private OrderApi orderApi;
    private String changeTimeRange;
    private int changeCount;
    /**
     * Remaining changes from the intent, 0 when the extra is missing; at 0 or below, the change
     * button only shows a help toast.
     */
    private int surplusCount;
    /**
     * year, month and day start at 0, so the first updateSelectedDate always sees a different
     * month and sets the title.
     */
    private int year;
    private int month;
    private int day;
    private LocalDate dateHelper;
    public String selectedDate;
    public String selectedTimeSlot;
    private String changeReason;
    private String orderId;
    /**
     * Created once with type 2 and reused; each submit sets order id, reason, date and reserve
     * time again on this same builder.
     */
    private ReserveTimeReqPacket.Builder reserveBuilder = new ReserveTimeReqPacket.Builder().type(2);

    /**
     * Static so a successful submit can close the screen that started this one. onDestroy clears it
     * when this screen finishes.
     */
    private static Context sContext;

    /**
     * Stores the launcher and puts the four values in the intent; the counts are shown as given,
     * without checks.
     */
    public static void start(Context context, String orderId, String changeTimeRange, int changeCount, int surplusCount) {
        sContext = context;
        Intent intent = new Intent(context, ChangeReasonActivity.class);
        intent.putExtra("orderID", orderId);
        intent.putExtra("changeTime", changeTimeRange);
        intent.putExtra("changeCount", changeCount);
        intent.putExtra("surplusCount", surplusCount);
        context.startActivity(intent);
    }


    /**
     * 设置时间段
     */
    private void setupTimeSlots(final TimeSlot timeSlots) {
        // The listener below matches these labels by exact text, so a renamed label needs its
        // check renamed too.
        List<String> minuteALL = new ArrayList<>();
        minuteALL.add("上午");
        minuteALL.add("下午");
        minuteALL.add("晚上");
        minute_pv.setData(minuteALL);
        minute_pv.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                // Picking a period swaps the slot picker's data and sets selectedTimeSlot to the
                // slot at index size/2, for example index 2 of 5 or index 1 of 2. An empty list
                // makes get throw IndexOutOfBoundsException.
                if ("上午".equals(text)) {
                    second_pv.setData(timeSlots.getSoltAM());
                    selectedTimeSlot = timeSlots.getSoltAM().get(timeSlots.getSoltAM().size() / 2);
                }
                if ("下午".equals(text)) {
                    second_pv.setData(timeSlots.getSoltPM());
                    selectedTimeSlot = timeSlots.getSoltPM().get(timeSlots.getSoltPM().size() / 2);
                }
                if ("晚上".equals(text)) {
                    second_pv.setData(timeSlots.getSoltNIT());
                    selectedTimeSlot = timeSlots.getSoltNIT().get(timeSlots.getSoltNIT().size() / 2);
                }
            }
        });
        //默认设置为下午
        second_pv.setData(timeSlots.getSoltPM());
        second_pv.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                selectedTimeSlot = text;
            }
        });
        // Index 1 of the period list is the afternoon label, which matches the afternoon slots
        // loaded into the slot picker above.
        minute_pv.setSelected(1);

    }

    List<String> reasons;

    /**
     * The result is only stored. showReasonDropdown does nothing until it arrives, and nothing at
     * all if the fetch fails.
     */
    private void loadChangeReasons(int pageType) {
        addSubscription(orderApi.fetchCauseList(new FetchCausesReqPacket(pageType))
                .flatMap(new DataExtractFunc1<List<String>>())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<List<String>>(activity) {
                    @Override
                    public void onNext(final List<String> reasons) {
                        ChangeReasonActivity.this.reasons = reasons;
                    }
                }));
    }


    @Override
    public void onDateClick(int year, int month, int day) {
        // Both a tap and a page change call updateSelectedDate, so paging the calendar also
        // changes the selected date to the day it reports.
        updateSelectedDate(year, month, day);
    }

    @Override
    public void onPageChange(int year, int month, int day) {
        updateSelectedDate(year, month, day);
    }


    private void updateSelectedDate(int year, int month, int day) {

        // The title changes only when the month or year differs from the last call; moving from
        // day 5 to day 9 of the same month leaves it alone.
        if (month != this.month || year != this.year) {
            mTitle.setText(year + "年" + month + "月");
        }
        this.year = year;
        this.month = month;
        this.day = day;
        String dateStr = (this.year + "-" + this.month + "-" + this.day);
        // Parsing and formatting again with yyyy-MM-dd zero-pads the parts, so month 3 and day 5
        // come out as 03 and 05. The month is 1-based, as LocalDate.getMonthValue gives it in
        // onCreate. On ParseException, selectedDate keeps its previous value.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            selectedDate = df.format(df.parse(dateStr));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onViewsBound() {
        StatusBarUtils.setColor(activity, ContextCompat.getColor(activity, R.color.change_status_bar), 0);
    }

    public void initToolbar() {
        // Shows the confirmation for the chosen date and slot; only dialog_sure goes on to
        // submitReserve.
        CustomDialog dialog = new CustomDialog(this, R.layout.dialog_confirm_service_time, new int[]{R.id.dialog_back, R.id.dialog_sure});
        dialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CustomDialog dialog, View v) {
                switch (v.getId()) {
                    case R.id.dialog_sure:
                        submitReserve();
                        break;
                    default:
                        break;
                }
            }
        });
        dialog.show();
        // Date and slot are joined with a space and put into the format_confirm_service_time text,
        // which is set after show().
        String selectedDateTime = selectedDate + " " + selectedTimeSlot;
        String text = String.format(getResources().getString(R.string.format_confirm_service_time), selectedDateTime);
        TextView tv_order_visit_time = (TextView) dialog.findViewById(R.id.tv_order_visit_time);
        tv_order_visit_time.setText(text);
    }

    @Override
    public void onClick(View v) {
        // Only the popup button has this listener, so every click here opens the reason list.
        showReasonDropdown();
    }

    private void showProgress() {
        mScheduleLayout.setOnCalendarClickListener(this);
        reasonList = new ListView(this);
        reasonPopup = new PopupWindow(reasonList);
        showPopupButton = (ImageButton) findViewById(R.id.show_pupop_window);
        showPopupButton.setOnClickListener(this);
        // Fills the count text from changeCount and surplusCount through the chang_time_range
        // format, and shows the range text exactly as passed.
        mTvChangeCount.setText(getResources().getString(R.string.chang_time_range, changeCount, surplusCount));
        mTvChangeRange.setText(changeTimeRange);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_reason);
        onViewsBound();
        orderApi = MjmhApp.getAppComponent(activity).getOrderApi();
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("orderID")) {
            orderId = intent.getStringExtra("orderID");
            changeTimeRange = intent.getStringExtra("changeTime");
            changeCount = intent.getIntExtra("changeCount", 0);
            surplusCount = intent.getIntExtra("surplusCount", 0);
            dateHelper = LocalDate.now();
            // Seeds today as the selected date, so a change can be submitted without touching the
            // calendar.
            updateSelectedDate(dateHelper.getYear(), dateHelper.getMonthValue(), dateHelper.getDayOfMonth());
            showProgress();
            loadTimeSlots();
            loadChangeReasons(2);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared only when finishing. On a recreation, such as a configuration change, the
        // launcher stays stored for the new instance.
        if (isFinishing()) {
            sContext = null;
        }
        super.onDestroy();
    }

    @OnClick({R.id.ib_finish_back, R.id.tv_cancle, R.id.tv_change_time})
    public void onStep(View v) {
        switch (v.getId()) {
            case R.id.tv_cancle:
                finish();
                break;
            case R.id.tv_change_time:
                //检查剩余次数、原因、时间
                changeReason = mInputReason.getText().toString();
                // The checks run in order: remaining count, then reason, then date and slot. For
                // example, with surplusCount 0 the help toast shows even when everything else is
                // filled in.
                if (surplusCount > 0) {
                    if (StringUtils.isEmpty(changeReason)) {
                        Toast.makeText(this, "请选择变更原因.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //检查日期和时间
                    if (StringUtils.isEmpty(selectedDate) || StringUtils.isEmpty(selectedTimeSlot)) {
                        Toast.makeText(this, "请选择上门时间.", Toast.LENGTH_SHORT).show();
                    } else {
                        initToolbar();
                    }
                } else {
                    //没有变更预约时间次数了
                    Toast.makeText(this, "如需帮助，请联系客服。", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ib_finish_back:
                finish();
                break;
            default:
                break;
        }

    }

    private void loadTimeSlots() {
        ReserveTimeDataReqPacket packet = new ReserveTimeDataReqPacket(orderId);
        addSubscription(orderApi.reserveTimeData(packet)
                .flatMap(new DataExtractFunc1<TimeSlot>())
                .compose(ApiTransformers.schedulerTransformer())
                .subscribe(new ProgressSubscriber<TimeSlot>(this) {
                    @Override
                    public void onNext(TimeSlot slots) {
                        // Seeds the first afternoon slot, matching the afternoon default in
                        // setupTimeSlots; an empty afternoon list makes get(0) throw.
                        selectedTimeSlot = slots.getSoltPM().get(0);
                        setupTimeSlots(slots);
                    }
                }));
    }

    /**
     * 显示原因列表框
     */
    private void showReasonDropdown() {
        if (reasons != null) {
            // A new adapter is attached on each opening, so reasons loaded later show at the next
            // open.
            reasonList.setDivider(null);
            ReasonAdapter adapter = new ReasonAdapter(reasons, this);
            reasonList.setAdapter(adapter);
            // The popup matches the input's width, drops 10 pixels below it, and is focusable so
            // it takes touches; picking a row copies that reason into the input and dismisses the
            // popup.
            reasonPopup.setWidth(mInputReason.getWidth());
            reasonPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            reasonPopup.setFocusable(true);
            Drawable drawable = activity.getResources().getDrawable(R.drawable.rect_bg_popup);
            reasonPopup.setBackgroundDrawable(drawable);
            reasonPopup.setOutsideTouchable(false);
            reasonPopup.showAsDropDown(mInputReason, 0, 10);
            reasonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mInputReason.setText(reasons.get(position));
                    reasonPopup.dismiss();
                }
            });
        }
    }

    private void submitReserve() {
        Log.i("main", "orderID" + orderId + "----select_date" + selectedDate + "----time_slot" + selectedTimeSlot);
        reserveBuilder.orderID(orderId).reason(changeReason).date(selectedDate).reserveTime(selectedTimeSlot).build();
        orderApi.reserveTime(reserveBuilder.build())
                .compose(ApiTransformers.responseData())
                .compose(ApiTransformers.schedulerTransformer())
                .subscribe(new ProgressSubscriber<String>(this, true) {
                    @Override
                    public void onNext(String result) {
                        // This screen finishes first, then the launcher if it is the order detail
                        // screen or the customer time screen, so neither stays behind.
                        setLoading(false);
                        finish();
                        if (sContext instanceof NoVisitedOrderDetailsActivity) {
                            ((NoVisitedOrderDetailsActivity) sContext).finish();
                        }
                        if (sContext instanceof ReserveCustomerSpecifiedTimeActivity) {
                            ((ReserveCustomerSpecifiedTimeActivity) sContext).finish();
                        }
                        // Posted sticky, so EventBus also delivers it to subscribers that register
                        // later.
                        EventBus.getDefault().postSticky(new EmptyMoreView());
                        Toast.makeText(ChangeReasonActivity.this, "预约成功，请按时上门。", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
