/*
 * Lets a worker book a visit date and time slot for an order. The screen is opened through
 * start(), which stores the calling context and passes the order id and change counters as Intent
 * extras. onCreate selects today, wires the calendar and labels, and fetches the order's slots,
 * which setupTimePickers turns into a half-day picker (morning, afternoon and evening) with a time
 * picker beside it. Calendar taps and month page changes both update selectedDate, and picker
 * selections update selectedTime. The change button opens a confirm dialog that submits both
 * values and, on success, closes this screen and also the order details screen when start() was
 * called from there.
 */
package com.e1858.building.reason;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.e1858.building.network.packet.ReserveTimeDataReqPacket;
import com.e1858.building.network.packet.ReserveTimeReqPacket;
import com.e1858.building.order2.NoAppointOrderDetailsActivity;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.ProgressSubscriber;
import com.e1858.building.widget.CustomDialog;
import com.e1858.building.widget.PickerView;
import com.e1858.building.widget.StringUtils;
import com.e1858.building.widget.calendar.CalendarSelectListener;
import com.e1858.building.widget.calendar.schedule.ScheduleLayout;

import io.github.valvanex.mylibrary.utils.StatusBarUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.threeten.bp.LocalDate;

/**
 * 预约时间
 */

public class ReservConfirTimeActivity extends BaseActivity implements CalendarSelectListener {
    @BindView(R.id.slSchedule)
    ScheduleLayout mScheduleLayout;
    @BindView(R.id.minute_pv)
    PickerView minute_pv;
    @BindView(R.id.second_pv)
    PickerView second_pv;
    @BindView(R.id.editText)
    EditText mInputReason;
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
     * Both values feed the confirm dialog text and the request, and onStep checks that neither is
     * empty first.
     */
    public String selectedTime;
    public String selectedDate;
    private LocalDate currentDate;
    /**
     * These hold the last date given to updateDate, with month 1-based. All are 0 until onCreate's
     * first call, which therefore always sets the title.
     */
    private int year;
    private int month;
    private int day;
    private OrderApi orderApi;
    /**
     * The builder is shared across submissions: type(0) is fixed here, and submitChange overwrites
     * the other fields each time.
     */
    private ReserveTimeReqPacket.Builder reserveRequestBuilder = new ReserveTimeReqPacket.Builder().type(0);
    private String orderId;
    private String changeTimeRange;
    private int changeCount;
    /**
     * surplusCount defaults to 0 when its extra is absent, which makes onStep refuse the booking.
     */
    private int surplusCount;
    /**
     * This field is static, so all instances share it. Only start() sets it, and onDestroy clears it when this screen finishes.
     */
    private static Context sContext;
    private CustomDialog successDialog;
    /**
     * The caller's context goes into sContext before the Activity starts. The four extras are the
     * keys onCreate reads, and a missing orderID makes onCreate finish.
     */
    public static void start(Context context,String orderId,String changeTimeRange,int changeCount, int surplusCount){
        sContext = context;
        Intent intent = new Intent(context, ReservConfirTimeActivity.class);
        intent.putExtra("orderID",orderId);
        intent.putExtra("changeTime",changeTimeRange);
        intent.putExtra("changeCount",changeCount);
        intent.putExtra("surplusCount",surplusCount);
        context.startActivity(intent);
    }

    /**
     * Builds the two pickers from the fetched slots. Choosing morning, afternoon or evening swaps
     * second_pv to that half-day's list and resets selectedTime to its middle entry; choosing a
     * time stores it directly.
     */
    private void setupTimePickers(final TimeSlot timeSlot) {
        List<String> data0 = new ArrayList<>();
            data0.add("上午");
            data0.add("下午");
            data0.add("晚上");
            minute_pv.setData(data0);
            minute_pv.setOnSelectListener(new PickerView.OnSelectListener() {

                @Override
                public void onSelect(String min) {
                    if ("上午".equals(min)){
                        second_pv.setData(timeSlot.getSoltAM());
                        // Integer division picks the middle: 3 slots give index 1 and 6 slots give
                        // index 3. Each half-day list must hold at least one slot for get to
                        // succeed.
                        selectedTime = timeSlot.getSoltAM().get((timeSlot.getSoltAM().size()) / 2);
                    }
                    if ("下午".equals(min)){
                        second_pv.setData(timeSlot.getSoltPM());
                        selectedTime = timeSlot.getSoltPM().get((timeSlot.getSoltPM().size()) / 2);
                    }
                    if ("晚上".equals(min)){
                        second_pv.setData(timeSlot.getSoltNIT());
                        selectedTime = timeSlot.getSoltNIT().get((timeSlot.getSoltNIT().size()) / 2);
                    }
                }
            });
        // The time picker starts on the afternoon list, which matches the first afternoon slot
        // that loadTimeSlots already stored in selectedTime.
        second_pv.setData(timeSlot.getSoltPM());
        second_pv.setOnSelectListener(new PickerView.OnSelectListener() {

            @Override
            public void onSelect(String second) {
                selectedTime = second;
            }
        });

        minute_pv.setSelected(1);
    }

    /**
     * 更新日期
     *
     * @param year  选中年份
     * @param month 选中月份
     * @param day   选中天
     */
    private void updateDate(int year, int month, int day) {
            // The title changes only when the month or year differs from the stored one.
            if (month != this.month || year != this.year) {
                mTitle.setText(year + "年" + month + "月");
            }
            this.year = year;
            this.month = month;
            this.day = day;
            // Unpadded parts such as month 7 and day 9 give "-7-9". The yyyy-MM-dd parse accepts
            // them, and format returns "07" and "09", so selectedDate gets a two-digit month and
            // day.
            String fromatDateStr = this.year + "-" + this.month + "-" + this.day;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try
        {
            Date date = simpleDateFormat.parse(fromatDateStr);
            selectedDate = simpleDateFormat.format(date);
        }
        catch (ParseException e)
        {
            // On failure selectedDate keeps its earlier value.
            e.printStackTrace();
        }
    }

    //填充UI
    private void showProgress() {
        mScheduleLayout.setOnCalendarClickListener(this);
        // The placeholders are filled with changeCount and then surplusCount.
        mTvChangeCount.setText(getResources().getString(R.string.chang_time_range,changeCount,surplusCount));
        mTvChangeRange.setText(changeTimeRange);
    }

    //初始化时间数据
    private void loadTimeSlots() {
        // Fetches the order's slots. DataExtractFunc1 maps the response to a TimeSlot before
        // onNext runs.
        addSubscription(orderApi.reserveTimeData(new ReserveTimeDataReqPacket(orderId))
                .flatMap(new DataExtractFunc1<TimeSlot>())
                .compose(ApiTransformers.schedulerTransformer())
                .subscribe(new ProgressSubscriber<TimeSlot>(ReservConfirTimeActivity.this) {
                    @Override
                    public void onNext(TimeSlot timeSlot) {
                        // The first afternoon slot is the default time, so the change button
                        // passes its check before any picker is used.
                        selectedTime = timeSlot.getSoltPM().get(0);
                        setupTimePickers(timeSlot);

                    }
                }));
    }

    private void submitChange() {
        Log.i("main", "orderID"+orderId+"----select_date"+selectedDate+"----time_slot"+selectedTime);
        reserveRequestBuilder.orderID(orderId)
                .date(selectedDate)
                .reserveTime(selectedTime)
                .build();
        // Errors are handled by ProgressSubscriber alone; this screen adds no toast on failure.
        addSubscription(orderApi.reserveTime(reserveRequestBuilder.build())
                .compose(ApiTransformers.<String>responseData())
                .compose(ApiTransformers.<String>schedulerTransformer())
                .subscribe(new ProgressSubscriber<String>(this, true) {
                    @Override
                    public void onNext(String s) {
                        setLoading(false);

                        successDialog = new CustomDialog(ReservConfirTimeActivity.this, R.layout.dialog_custum_change_time_successful, new int[]{
                                R.id.dialog_sure});
                        successDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                            @Override
                            public void onDialogClick(CustomDialog CustomDialog, View v) {
                                switch (v.getId()) {
                                    case R.id.dialog_sure:
                                        finish();
                                        // sContext is whatever start() was given. Only a
                                        // NoAppointOrderDetailsActivity is finished along with
                                        // this screen, so after a booking neither screen remains
                                        // open.
                                        if (sContext instanceof NoAppointOrderDetailsActivity){
                                            ((NoAppointOrderDetailsActivity)sContext).finish();
                                        }
                                        break;
                                }
                            }
                        });
                        successDialog.show();
                        String describe = String.format(getResources().getString(R.string.order_no_visited_green));
                        TextView orderVisitTime = (TextView)successDialog.findViewById(R.id.tv_order_describe);
                        // Html.fromHtml renders markup in the success text as styling.
                        orderVisitTime.setText(Html.fromHtml(describe));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void onDateClick(int year, int month, int day) {
        updateDate(year, month, day);
    }

    @Override
    public void onPageChange(int year, int month, int day) {
        // Unlike the modification screen, a month page change here also moves the selection, to
        // the date the calendar reports for the new page.
        updateDate(year, month, day);
    }

    @Override
    protected void onViewsBound() {
        StatusBarUtils.setColor(activity, ContextCompat.getColor(activity, R.color.change_status_bar), 0);
    }

    public void initToolbar(){
        CustomDialog dialog = new CustomDialog(ReservConfirTimeActivity.this, R.layout.dialog_confirm_service_time, new int[]{
                R.id.dialog_back,R.id.dialog_sure});
        dialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CustomDialog dialog, View v) {
                switch (v.getId()) {
                    case R.id.dialog_sure:
                        submitChange();
                        break;
                }
            }
        });
        dialog.show();
        // The date and time are joined by a space and fill the single placeholder of the confirm
        // text.
        String describe = String.format(getResources().getString(R.string.format_confirm_service_time),selectedDate+" "+selectedTime );
        TextView orderVisitTime = (TextView)dialog.findViewById(R.id.tv_order_visit_time);
        orderVisitTime.setText(describe);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserv_confir_time);
        onViewsBound();
        orderApi = MjmhApp.getAppComponent(activity).getOrderApi();
        final Intent intent = getIntent();
        // Without orderID the screen closes, since there is no order to book.
        if (intent != null && intent.hasExtra("orderID")) {
            orderId = intent.getStringExtra("orderID");
            changeTimeRange = intent.getStringExtra("changeTime");
            changeCount = intent.getIntExtra("changeCount",0);
            surplusCount = intent.getIntExtra("surplusCount",0);
            currentDate = LocalDate.now();
            // Today is preselected, so once the slots arrive the user can confirm without touching
            // the calendar.
            updateDate(currentDate.getYear(), currentDate.getMonthValue(), currentDate.getDayOfMonth());
            showProgress();
            loadTimeSlots();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // isFinishing is false when the screen is destroyed for a configuration change. In that
        // case sContext is kept, so the recreated screen can still finish the launching screen.
        if (isFinishing()) {
            sContext = null;
        }
        super.onDestroy();
    }


    @OnClick({R.id.tv_cancle,R.id.tv_change_time,R.id.ib_finish_back})
    public void onStep(View v) {
        if (v.getId() ==R.id.tv_cancle){
            finish();
        }else if (v.getId() ==R.id.tv_change_time){
            // Booking needs remaining changes; with surplusCount at 0 the user is told to contact
            // support.
            if (surplusCount > 0){
                if(!StringUtils.isEmpty(selectedDate)&&!StringUtils.isEmpty(selectedTime)){
                    initToolbar();
                }else {
                    Toast.makeText(ReservConfirTimeActivity.this, "请选择上门时间.", Toast.LENGTH_SHORT).show();
                }

            }else {
                Toast.makeText(ReservConfirTimeActivity.this, "如需帮助，请联系客服。", Toast.LENGTH_SHORT).show();
            }

        }else if (v.getId() ==R.id.ib_finish_back){
            finish();
        }

    }
}
