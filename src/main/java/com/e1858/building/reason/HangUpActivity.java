/*
 * Screen for hanging up an order: the user picks a new service date and time slot and a reason,
 * then confirms. start passes the order id, counts and current time through the Intent, and
 * onCreate reads them back and closes the screen if the order id is missing. It then sets the date
 * to today, wires the calendar and the reason popup, and loads time slots and reasons from
 * OrderApi. The calendar callbacks fill selectedDate, the two pickers fill timeSlot, and the
 * reason popup fills the reason box and refreshes the allowed range. onStep checks these values,
 * then opens a confirmation dialog whose confirm button calls submitReserve.
 */
package com.e1858.building.reason;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.data.bean.TimeSlot;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.network.packet.FetchCausesReqPacket;
import com.e1858.building.network.packet.GetTimePeriodReqPacket;
import com.e1858.building.network.packet.ReserveTimeDataReqPacket;
import com.e1858.building.network.packet.ReserveTimeReqPacket;
import com.e1858.building.order2.NoAppointOrderDetailsActivity;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.ProgressSubscriber;
import com.e1858.building.utils.ToastUtils;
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
import java.util.Date;
import java.util.List;

import org.threeten.bp.LocalDate;

/**
 * 变更服务时间
 */
public class HangUpActivity extends BaseActivity implements View.OnClickListener, CalendarSelectListener {
    @BindView(R.id.slSchedule)
    ScheduleLayout mScheduleLayout;
    @BindView(R.id.minute_pv)
    PickerView minute_pv;
    @BindView(R.id.second_pv)
    PickerView second_pv;
    @BindView(R.id.select_other_reason)
    RelativeLayout mOtherReason;
    @BindView(R.id.editText)
    EditText mInputReason;
    @BindView(R.id.input_other_reason)
    EditText mInputOtherReason;
    @BindView(R.id.ib_finish_back)
    ImageButton mTvBack;
    @BindView(R.id.tv_agenda_title)
    TextView mTitle;
    @BindView(R.id.tv_cancle)
    TextView mTvFinish;
    @BindView(R.id.tv_change_time)
    TextView mTvChangeTime;
    @BindView(R.id.tv_visited_count)
    TextView mTvChangeCount;
    @BindView(R.id.tv_footer_time)
    TextView mTvChangeRange;


    /**
     * Set by updateDate; all three start at 0, so the first updateDate call always writes the
     * month title.
     */
    private int day;
    private int month;
    private int year;
    private long minTime;
    private long maxTime;
    private String changeTime;
    private CustomDialog successDialog;

    /**
     * Static, so it outlives the Intent; after a successful submit it is checked for
     * NoAppointOrderDetailsActivity and that screen is finished too.
     */
    private static Context launchContext;
    private LocalDate today;
    private long selectedTimestamp;
    private String orderId;
    private OrderApi orderApi;
    ImageButton showPopupButton;
    /**
     * Stays null until loadReasons returns; until then the reason popup does not open.
     */
    List<String> reasons;
    private String reason;
    private PopupWindow reasonPopup;
    private ListView reasonListView;
    /**
     * Both counts come from the Intent extras. A surplusCount of 0 or less blocks confirmation in
     * onStep.
     */
    private int hangupCount;
    private int surplusCount;

    public static void start(Context context, String orderID, String changeTime, int hangupCount, int hangupSurplusCount, long min, long max) {
        launchContext = context;
        Intent intent = new Intent(context, HangUpActivity.class);
        intent.putExtra("orderID", orderID);
        intent.putExtra("changeTime", changeTime);
        intent.putExtra("hangupCount", hangupCount);
        intent.putExtra("hangupSurplusCount", hangupSurplusCount);
        intent.putExtra("hangOnMinTime", min);
        intent.putExtra("hangOnMaxTime", max);
        context.startActivity(intent);
    }

    /**
     * Selected slot label sent with the reservation. It is first set from the loaded slots, then
     * overwritten by either picker.
     */
    public String timeSlot;

    /**
     * The first picker holds three period labels; choosing one loads that period's slots into the
     * second picker and preselects the middle slot. For example, 5 slots give index 5/2 = 2, and 4
     * slots also give index 2.
     */
    private void setupPickers(TimeSlot timeSlots) {
        final TimeSlot slot = timeSlots;
        List<String> list = new ArrayList<>();
        list.add("上午");
        list.add("下午");
        list.add("晚上");
        minute_pv.setData(list);
        minute_pv.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                if ("上午".equals(text)) {
                    second_pv.setData(slot.getSoltAM());
                    timeSlot  = slot.getSoltAM().get(slot.getSoltAM().size()/2);
                }

                if ("下午".equals(text)) {
                    second_pv.setData(slot.getSoltPM());
                    timeSlot = slot.getSoltPM().get(slot.getSoltPM().size()/2);
                }
                if ("晚上".equals(text)) {
                    second_pv.setData(slot.getSoltNIT());
                    timeSlot = slot.getSoltNIT().get(slot.getSoltNIT().size()/2);
                }
            }
        });

        // The second picker starts with the afternoon slots, which matches the first picker being
        // set to index 1, the second label.
        second_pv.setData(slot.getSoltPM());
        second_pv.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                // Any choice in the second picker becomes the slot that is submitted.
                timeSlot = text;

            }
        });
        minute_pv.setSelected(1);

    }

    /**
     * type is sent as the cause-list category; onCreate uses 1. The result only replaces the
     * reasons field, and the list view is filled later in showReasonPopup.
     */
    private void loadReasons(int type) {
        addSubscription(orderApi.fetchCauseList(new FetchCausesReqPacket(type))
                .flatMap(new DataExtractFunc1<List<String>>())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<List<String>>(activity) {
                    @Override
                    public void onNext(List<String> list) {
                        reasons = list;
                    }
                }));
    }


    /**
     * downReason is the numeric code taken from the chosen reason. The server's answer replaces
     * the footer text that showProgress first set from changeTime.
     */
    private void loadTimePeriod(int downReason) {
        addSubscription(orderApi.getTimePeriod(new GetTimePeriodReqPacket(orderId, downReason))
                .flatMap(new DataExtractFunc1<String>())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onNext(String s) {
                        mTvChangeRange.setText(s);

                    }
                }));
    }

    /**
     * Created once with type 1; each submit overwrites order id, reason, date and time on this
     * same builder.
     */
    private ReserveTimeReqPacket.Builder reserveBuilder = new ReserveTimeReqPacket.Builder().type(1);

    private void updateDate(int year, int month, int day) {
        // The title only changes when the month or year changes, so clicking days within the shown
        // month leaves it as it is.
        if (month != this.month || year != this.year) {
            mTitle.setText(year + "年" + month + "月");
        }
        this.year = year;
        this.month = month;
        this.day = day;
        // Month and day are not zero-padded here; the parse and format round trip pads them, so
        // month 3 and day 7 come out as "03" and "07".
        String ss = this.year + "-" + this.month + "-" + this.day;
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = sdf.parse(ss);
            this.selectedDate = sdf.format(date);
            // Midnight of the chosen day in the device time zone, in epoch milliseconds.
            this.selectedTimestamp = date.getTime();
            Log.i("main",Long.toString(selectedTimestamp));
        } catch (ParseException e) {
            // On a parse failure selectedDate and selectedTimestamp keep their earlier values.
            e.printStackTrace();
        }
    }

    /**
     * Must run before the reason popup can open, because it creates the popup and its list and
     * attaches the button that opens them.
     */
    private void showProgress() {
        mScheduleLayout.setOnCalendarClickListener(this);
        reasonListView = new ListView(this);
        reasonPopup = new PopupWindow(reasonListView);
        showPopupButton = (ImageButton) findViewById(R.id.show_pupop_window);
        showPopupButton.setOnClickListener(this);
        // The format string gets hangupCount and then surplusCount.
        mTvChangeCount.setText(getResources().getString(R.string.hang_up_time_range, hangupCount, surplusCount));
        mTvChangeRange.setText(changeTime);
    }

    private void loadTimeSlots() {
        addSubscription(orderApi.reserveTimeData(new ReserveTimeDataReqPacket(orderId))
                .flatMap(new DataExtractFunc1<TimeSlot>())
                .compose(ApiTransformers.<TimeSlot>schedulerTransformer())
                .subscribe(new ProgressSubscriber<TimeSlot>(this) {
                    @Override
                    public void onNext(TimeSlot timeSlot) {
                        // The first afternoon slot is the default until a picker changes it.
                        HangUpActivity.this.timeSlot = timeSlot.getSoltPM().get(0);
                        setupPickers(timeSlot);
                    }
                }));
    }

    /**
     * Date clicks and page swipes are both handled by updateDate, so both move selectedDate.
     */
    @Override
    public void onDateClick(int year, int month, int day) {
        updateDate(year, month, day);
    }

    @Override
    public void onPageChange(int year, int month, int day) {
        updateDate(year, month, day);
    }

    @Override
    protected void onViewsBound() {
        // Called directly from onCreate right after setContentView to colour the status bar.
        StatusBarUtils.setColor(activity, ContextCompat.getColor(activity, R.color.change_status_bar), 0);
    }

    /**
     * Only the confirm id has a case, so pressing back in the dialog closes it without submitting.
     */
    public void initToolbar() {
        CustomDialog dialog = new CustomDialog(this, R.layout.dialog_confirm_service_time, new int[]{R.id.dialog_back, R.id.dialog_sure});
        dialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CustomDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.dialog_sure:
                        submitReserve();
                        break;
                }
            }
        });
        dialog.show();
        // The confirmation text shows the same date and slot that submitReserve will send.
        String reserveTime = String.format(getResources().getString(R.string.format_confirm_service_time), selectedDate + " " + timeSlot);
        ((TextView) dialog.findViewById(R.id.tv_order_visit_time)).setText(reserveTime);
    }

    /**
     * 弹出原因选择框
     */
    private void showReasonPopup() {
        if (reasons != null) {
            reasonListView.setDivider(null);
            ReasonAdapter adapter = new ReasonAdapter(reasons, this);
            reasonListView.setAdapter(adapter);
            // The popup is as wide as the reason input and opens 10 pixels below it.
            reasonPopup.setWidth(mInputReason.getWidth());
            reasonPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            reasonPopup.setFocusable(true);
            Drawable bgrDrawable = activity.getResources().getDrawable(R.drawable.rect_bg_popup);
            reasonPopup.setBackgroundDrawable(bgrDrawable);
            reasonPopup.setOutsideTouchable(false);
            reasonPopup.showAsDropDown(mInputReason, 0, 10);
            reasonListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only the exact "6:其他" entry shows the free-text box; any other choice hides
                    // it and clears its text.
                    if ("6:其他".equals(reasons.get(position))) {
                        mOtherReason.setVisibility(View.VISIBLE);
                    } else {
                        mOtherReason.setVisibility(View.GONE);
                        mInputOtherReason.setText("");
                    }
                    mInputReason.setText(reasons.get(position));
                    reasonPopup.dismiss();
                    // The reason code is the first character of the entry, so "6:其他" yields 6.
                    loadTimePeriod(Integer.valueOf(reasons.get(position).substring(0, 1)));
                }
            });
        }
    }

    public String selectedDate;

    /**
     * The only view registered here is the popup button from showProgress.
     */
    @Override
    public void onClick(View v) {
        showReasonPopup();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hang_up);
        onViewsBound();
        orderApi = MjmhApp.getAppComponent(activity).getOrderApi();
        Intent intent = getIntent();
        // Without an order id nothing is loaded and the screen closes at once.
        if (null != intent && intent.hasExtra("orderID")) {
            orderId = intent.getStringExtra("orderID");
            changeTime = intent.getStringExtra("changeTime");
            hangupCount = intent.getIntExtra("hangupCount", 0);
            surplusCount = intent.getIntExtra("hangupSurplusCount", 0);
            minTime = intent.getLongExtra("hangOnMinTime", 0);
            maxTime = intent.getLongExtra("hangOnMaxTime", 0);
            today = LocalDate.now();
            // Starting at today sets selectedDate before any calendar click, so a confirm without
            // a click uses today.
            updateDate(today.getYear(), today.getMonthValue(), today.getDayOfMonth());
            showProgress();
            // Slots and reasons load separately, so either can arrive first.
            loadTimeSlots();
            loadReasons(1);
        } else {
            this.finish();
        }
    }

    private void submitReserve() {
        Log.i("main", "orderID" + orderId + "----select_date" + selectedDate + "----time_slot" + timeSlot);
        reserveBuilder.orderID(orderId)
                .reason(reason)
                .date(selectedDate)
                .reserveTime(timeSlot)
                .build();
        // ProgressSubscriber is given true as its second argument, and onNext turns loading off
        // itself.
        orderApi.reserveTime(reserveBuilder.build())
                .compose(ApiTransformers.responseData()).compose(ApiTransformers.schedulerTransformer())
                .subscribe(new ProgressSubscriber<String>(this, true) {

                    @Override
                    public void onNext(String s) {
                        HangUpActivity.this.setLoading(false);

                        successDialog = new CustomDialog(HangUpActivity.this, R.layout.dialog_custum_hang_up_successful, new int[]{R.id.dialog_sure});

                        successDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                            @Override
                            public void onDialogClick(CustomDialog dialog, View view) {
                                switch (view.getId()) {
                                    case R.id.dialog_sure:
                                        // Finishes this screen and, when it was started from the
                                        // order details screen, that screen as well.
                                        finish();
                                        if (launchContext instanceof NoAppointOrderDetailsActivity) {
                                            ((NoAppointOrderDetailsActivity) launchContext).finish();
                                        }
                                        break;
                                }
                            }
                        });
                        successDialog.show();

                        // The resource text holds HTML markup, so Html.fromHtml renders it.
                        String describeText = String.format(getResources().getString(R.string.order_no_reserve_green));
                        ((TextView) successDialog.findViewById(R.id.tv_order_describe)).setText(Html.fromHtml(describeText));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }


                });
    }

    /**
     * Back and cancel both just finish; only the change-time id validates and confirms.
     */
    @OnClick({R.id.tv_cancle, R.id.tv_change_time, R.id.ib_finish_back})
    public void onStep(View view) {
        switch (view.getId()) {
            case R.id.ib_finish_back:
            case R.id.tv_cancle:
                finish();
                break;
            case R.id.tv_change_time:
                reason = mInputReason.getText().toString();
                // For the other option the typed text must be non-empty and at least 10
                // characters: 9 characters shows the "too short" toast. After that check the typed
                // text replaces the list entry as the reason.
                if ("6:其他".equals(reason)) {
                    if (StringUtils.isEmpty(mInputOtherReason.getText().toString())) {
                        ToastUtils.showToast(this,"请输入预约失败原因");
                        return;
                    }
                    if (mInputOtherReason.getText().toString().length()<10){
                        ToastUtils.showToast(this,"输入原因过短，原因最少为10个字符");
                        return;
                    }
                    reason = mInputOtherReason.getText().toString();
                    // In both branches the remaining count is checked before the reason, so with 0
                    // remaining the help toast appears even when the reason is empty.
                    if (surplusCount > 0) {
                        if (!StringUtils.isEmpty(reason)) {
                            initToolbar();
                        } else {
                            Toast.makeText(this, "请选再预约原因.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "如需帮助，请联系客服。", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    if (surplusCount > 0) {
                        if (!StringUtils.isEmpty(reason)) {
                            initToolbar();
                        } else {
                            Toast.makeText(this, "请选挂起原因.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "如需帮助，请联系客服。", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }
}
