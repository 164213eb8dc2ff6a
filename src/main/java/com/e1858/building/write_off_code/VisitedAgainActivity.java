/*
 * Lets the user arrange a second visit for an order. The user picks a reason from a server-fetched
 * list or types one after choosing 其他, picks a day and time slot in a bottom dialog, requests a
 * verification code for the buyer's mobile, then submits. onCreate reads the order id and buyer
 * mobile from the intent, creates the reason popup, starts loading the reasons and builds the list
 * of selectable days. The click handlers later read those fields. A VerifyCodeTimer blocks the
 * resend view after each successful code request, and a successful submit posts a
 * VisitedAgainEvent with the chosen time and closes the screen.
 */
package com.e1858.building.write_off_code;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.event.VisitedAgainEvent;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.network.api.UserApi;
import com.e1858.building.network.packet.FetchCausesReqPacket;
import com.e1858.building.network.packet.GetVerifyCodeReqPacket;
import com.e1858.building.network.packet.VisitedAgainReqPacket;
import com.e1858.building.reason.ReasonAdapter;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.ProgressSubscriber;
import com.e1858.building.utils.ToastUtils;
import com.e1858.building.widget.PickerView;
import com.e1858.building.widget.StringUtils;

import io.github.valvanex.mylibrary.utils.DeviceUtils;
import io.github.valvanex.mylibrary.utils.Preconditions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.threeten.bp.LocalDate;

public class VisitedAgainActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ib_finish_back)
    ImageButton mBtTurnBack;

    @BindView(R.id.iv_show_popup)
    ImageButton mBtShowPopup;
    @BindView(R.id.iv_show_time_picker)
    ImageButton mBtTimePicker;
    @BindView(R.id.et_input_reason)
    EditText mInputReason;
    @BindView(R.id.tv_input_time)
    TextView mTvInputTime;
    @BindView(R.id.et_input_write_off_code)
    EditText mEtInputCode;
    @BindView(R.id.retry_verify_code)
    TextView mTvRetryVerifyCode;

    /**
     * Null until the first code request succeeds, and replaced by a new timer on each later
     * success.
     */
    private VerifyCodeTimer verifyCodeTimer;
    /**
     * Both come from the start intent extras; onCreate finishes the screen when either extra key
     * is absent.
     */
    private String orderId;
    private String buyerMobile;

    /**
     * Created once in dismissProgress together with reasonListView; showProgress reuses both, so
     * it relies on onCreate having run.
     */
    private PopupWindow reasonPopup;

    private UserApi userApi;
    private OrderApi orderApi;

    /**
     * Null until loadCauseList delivers the server list; while it is null the reason button does
     * nothing.
     */
    private List<String> reasons;
    private ListView reasonListView;
    private PickerView datePicker;
    private PickerView timeSlotPicker;

    private Dialog timePickerDialog;

    /**
     * Holds a full label from dates, weekday part included; onClick strips the weekday before
     * showing it.
     */
    private String selectedDate;
    /**
     * This default matches timeSlotPicker.setSelected(1), which is index 1 of the three slots
     * built in setupPickers.
     */
    private String selectedTimeSlot = "13:00-19:00";

    /**
     * Filled by getTimeClock in onCreate and handed to the picker dialog.
     */
    private List<String> dates;

    /**
     * Builds one label per calendar day from one year before to one year after the given date,
     * both ends included, and stores the list in dates as well as returning it. The month comes in
     * as 1 to 12, hence the -1 for Calendar. With 365 days on each side the list has 731 entries,
     * and today sits at index 365.
     */
    private List<String> getTimeClock(int currYear, int currMonth, int currDay) {
        Long firstDateMillis;//第一天的毫秒数
        Long date; //当天的毫秒数
        Calendar c = Calendar.getInstance();
        // Calendar.set keeps the current time of day, so c and c2 share one clock time and the <=
        // bound includes the last day.
        c.set(currYear - 1, currMonth - 1, currDay);//当前时间前的1年时间
        firstDateMillis = c.getTimeInMillis();

        Long twelveDateMillis;
        Calendar c2 = Calendar.getInstance();
        c2.set(currYear + 1, currMonth - 1, currDay);//当前时间后的1年时间
        twelveDateMillis = c2.getTimeInMillis();

        dates = new ArrayList<>();
        // The loop steps by calendar day, so a daylight-saving change neither skips nor repeats a
        // day.
        //不断比较 ，往后推一天
        for (date = firstDateMillis; date <= twelveDateMillis; c.add(Calendar.DAY_OF_MONTH, 1), date = c.getTimeInMillis()) {
            Date sysDate = new Date();//获取当前系统时间
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd (EEEE)");
            String sysDateStr = sdf.format(sysDate);

            Date datesmess = new Date(date);
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd (EEEE)");
            String mess = sdf2.format(datesmess);

            // Comparing formatted strings instead of millis ignores the time of day, so only the
            // entry for today's calendar date matches.
            if (mess.equals(sysDateStr)) {
                // Keeps everything up to and including the opening parenthesis, so today's label
                // becomes the date, a space and ( followed by 今日).
                String substring = mess.substring(0, mess.indexOf("(") + 1);
                String mess1 = substring + "今日)";
                dates.add(mess1);
            } else {
                dates.add(sdf2.format(datesmess));
            }

        }
        return dates;
    }

    /**
     * Single entry point for the six bound clicks. Back and cancel behave alike and stop the
     * countdown before closing, so it no longer updates the view.
     */
    @OnClick({R.id.tv_cancle, R.id.tv_post, R.id.retry_verify_code, R.id.iv_show_popup, R.id.iv_show_time_picker, R.id.ib_finish_back})
    public void onClickStep(View view) {

        switch (view.getId()) {
            case R.id.ib_finish_back:
                if (verifyCodeTimer != null) verifyCodeTimer.cancel();
                finish();
                break;
            case R.id.iv_show_popup:
                showProgress();
                break;
            case R.id.iv_show_time_picker:
                showTimePicker(dates);
                break;
            case R.id.tv_cancle:
                if (verifyCodeTimer != null) verifyCodeTimer.cancel();
                finish();
                break;
            case R.id.tv_post:
                submit();
                break;
            case R.id.retry_verify_code:
                // Asks for a new code for the mobile taken from the intent; the timer started on
                // success disables this view while it counts.
                requestVerifyCode(buyerMobile);
                break;
        }


    }

    /**
     * Checks the inputs in order and stops at the first failure with a toast; nothing is sent
     * until the checks pass.
     */
    private void submit() {
        final String reason = mInputReason.getText().toString();
        final String time = mTvInputTime.getText().toString();
        String code = mEtInputCode.getText().toString();

        if (StringUtils.isEmpty(reason)) {
            ToastUtils.showToast(this, "请选择二次上门的原因");
            return;
        } else if (mInputReason.isFocusableInTouchMode()) {
            if (reason.length() < 10) {
                ToastUtils.showToast(this, "填写具体原因字数需大于10");
                return;
            }
        } else {
            // A reason picked from the list also needs a chosen visit time and a verification
            // code.
            if (StringUtils.isEmpty(time)) {
                ToastUtils.showToast(this, "请选择二次上门时间");
                return;

            }

            if (StringUtils.isEmpty(code)) {
                ToastUtils.showToast(this, "请输入验证码");
                return;
            }
        }

        // The time is whatever onClick wrote into mTvInputTime, for example a date followed by
        // 13:00-19:00.
        final VisitedAgainReqPacket packet = new VisitedAgainReqPacket.Builder()
                .orderID(orderId)
                .secondtime(time)
                .singinerror(reason)
                .verify(code)
                .build();

        // Only onNext is overridden here, so errors go to ProgressSubscriber. On success the
        // countdown stops, the chosen time is posted on the default EventBus and the activity
        // closes.
        orderApi.visitedAgain(packet)
                .flatMap(new DataExtractFunc1())
                .compose(ApiTransformers.<String>schedulerTransformer())
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onNext(String s) {
                        if (verifyCodeTimer != null) verifyCodeTimer.cancel();
                        org.greenrobot.eventbus.EventBus.getDefault().post(new VisitedAgainEvent(time));
                        finish();
                    }
                });


    }

    /**
     * Builds a fresh bottom-anchored dialog as wide as the screen on each call. Its confirm button
     * reports to this activity's onClick, which copies the picks into mTvInputTime.
     */
    public void showTimePicker(List<String> dates) {
        timePickerDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_selected_time_picker, null);
        TextView confirmTime = (TextView) view.findViewById(R.id.tv_confirm_time);
        datePicker = (PickerView) view.findViewById(R.id.minute_pv);
        timeSlotPicker = (PickerView) view.findViewById(R.id.second_pv);
        confirmTime.setOnClickListener(this);
        timePickerDialog.setContentView(view);

        // setupPickers uses datePicker and timeSlotPicker, so it must follow the findViewById
        // calls above.
        setupPickers(dates);

        Window dialogWindow = timePickerDialog.getWindow();
        Display d = getWindowManager().getDefaultDisplay();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = d.getWidth(); // 设置宽度
        dialogWindow.setAttributes(lp);
        timePickerDialog.show();
    }

    /**
     * Preselects the middle date and the middle slot so the stored fields match what the wheels
     * show before any scroll. With a null list both wheels are hidden and the fields keep their
     * old values.
     */
    private void setupPickers(List<String> dates) {
        if (dates != null) {
            selectedDate = dates.get(dates.size() / 2);
        } else {
            datePicker.setVisibility(View.GONE);
            timeSlotPicker.setVisibility(View.GONE);
            return;
        }
        datePicker.setData(dates);
        datePicker.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                selectedDate = text;
            }
        });

        List<String> timeSlotList = new ArrayList<>();
        timeSlotList.add("06:00-13:00");
        timeSlotList.add("13:00-19:00");
        timeSlotList.add("19:00-24:00");
        timeSlotPicker.setData(timeSlotList);
        timeSlotPicker.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                selectedTimeSlot = text;
            }
        });

        datePicker.setSelected(dates.size() / 2);
        timeSlotPicker.setSelected(1);
    }

    /**
     * Creates the reason popup and its list once, and locks the reason field so it can only be
     * filled from the popup until 其他 is chosen.
     */
    private void dismissProgress() {
        reasonListView = new ListView(this);
        reasonPopup = new PopupWindow(reasonListView);
        mInputReason.setFocusable(false);
        mInputReason.setFocusableInTouchMode(false);
    }

    /**
     * Opens the reason list below the reason button, as wide as the reason field; while reasons is
     * still null the click is ignored. Each call puts a new adapter and listener on the same list
     * view.
     */
    private void showProgress() {
        if (reasons != null) {
            reasonListView.setDivider(null);
            ReasonAdapter adapter = new ReasonAdapter(reasons, this);
            reasonListView.setAdapter(adapter);

            reasonPopup.setWidth(mInputReason.getWidth());
            reasonPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            reasonPopup.setFocusable(true);
            Drawable drawable = activity.getResources().getDrawable(R.drawable.rect_bg_popup);
            reasonPopup.setBackgroundDrawable(drawable);
            reasonPopup.setOutsideTouchable(false);
            reasonPopup.showAsDropDown(mBtShowPopup, 0, 20);

            reasonListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // 选择“其他”时改为手动填写原因
                    if ("其他".equals(reasons.get(position))) {
                        mInputReason.setText("");
                        // Touch focusability is the flag that submit reads to apply the
                        // 10-character rule for typed reasons.
                        mInputReason.setFocusableInTouchMode(true);
                        mInputReason.setFocusable(true);
                        mInputReason.requestFocus();
                        ToastUtils.showToast(VisitedAgainActivity.this, "请填写具体原因");
                        ToastUtils.showToast(VisitedAgainActivity.this, "请填写具体原因");
                    } else {
                        // Any listed reason locks the field again, so text typed earlier is
                        // replaced and the length rule no longer applies.
                        mInputReason.setFocusable(false);
                        mInputReason.setFocusableInTouchMode(false);
                        mInputReason.setText(reasons.get(position));
                    }
                    reasonPopup.dismiss();
                }
            });
        }
    }

    /**
     * Only the dialog's confirm button is routed here. Cutting at ( keeps the date and its
     * trailing space, so the label yyyy-MM-dd (EEEE) with slot 13:00-19:00 gives yyyy-MM-dd
     * 13:00-19:00. The dialog closes even when nothing was stored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm_time:
                if (!StringUtils.isEmpty(selectedDate) && !StringUtils.isEmpty(selectedTimeSlot)) {
                    String dateNoWeek = selectedDate.substring(0, selectedDate.indexOf("("));
                    String dateAndTimeSlot = dateNoWeek + selectedTimeSlot;
                    mTvInputTime.setText(dateAndTimeSlot);
                }
                if (timePickerDialog != null && timePickerDialog.isShowing()) timePickerDialog.dismiss();
                break;
        }
    }

    /**
     * Only context and buyerMobile are checked here; orderId is passed as given.
     */
    public static void start(Context context, String buyerMobile, String orderId) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(buyerMobile);

        Intent intent = new Intent(context, VisitedAgainActivity.class);
        intent.putExtra("buyer_mobile", buyerMobile);
        intent.putExtra("order_id", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visited_again);
        orderApi = MjmhApp.getAppComponent(this.activity).getOrderApi();
        userApi = MjmhApp.getAppComponent(this.activity).getUserApi();
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("buyer_mobile") && intent.hasExtra("order_id")) {
            buyerMobile = intent.getStringExtra("buyer_mobile");
            orderId = intent.getStringExtra("order_id");
        } else {
            finish();
            return;
        }

        // The popup must exist before a reason click, and the reason and date lists are started
        // here so they are ready when the user opens them.
        dismissProgress();
        loadCauseList(4);
        // Passes today's year, month from 1 to 12 and day, which getTimeClock turns into the
        // two-year span.
        LocalDate today = LocalDate.now();
        getTimeClock(today.getYear(), today.getMonthValue(), today.getDayOfMonth());
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so no tick runs against the views of a destroyed activity.
        if (verifyCodeTimer != null) verifyCodeTimer.cancel();
        super.onDestroy();
    }

    /**
     * Counts down on the resend view. Each tick disables it and shows whole seconds left, so 89500
     * ms left shows 89 followed by 秒. At the end the view is enabled again with the 获取验证码 text.
     */
    class VerifyCodeTimer extends CountDownTimer {


        public VerifyCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {

            mTvRetryVerifyCode.setText("获取验证码");
            mTvRetryVerifyCode.setEnabled(true);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            mTvRetryVerifyCode.setEnabled(false);
            mTvRetryVerifyCode.setText(millisUntilFinished / 1000 + "秒");


        }
    }

    /**
     * Fetches the reason strings for the given type on the IO scheduler and stores them on the
     * main thread, where showProgress reads them. The subscription is registered through
     * addSubscription.
     */
    private void loadCauseList(int reasonType) {
        FetchCausesReqPacket reqPacket = new FetchCausesReqPacket(reasonType);
        addSubscription(orderApi.fetchCauseList(reqPacket)
                .flatMap(new DataExtractFunc1())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<List<String>>(activity) {
                    @Override
                    public void onNext(List<String> strings) {
                        reasons = strings;
                    }
                }));
    }


    /**
     * Requests a code for the given mobile with this device's token. Only a success starts the
     * countdown, so a failed request leaves the view clickable.
     */
    private void requestVerifyCode(String buyermobile) {
        GetVerifyCodeReqPacket packet = new GetVerifyCodeReqPacket.Builder()
                .mobile(buyermobile)
                .deviceToken(DeviceUtils.getDeviceToken(activity))
                .actionType(7)
                .build();

        userApi.getVerifyCode(packet)
                .flatMap(new DataExtractFunc1<Void>())
                .compose(ApiTransformers.<Void>schedulerTransformer())
                .subscribe(new ProgressSubscriber<Void>(this, false) {
                    @Override
                    public void onNext(Void aVoid) {
                        initToolbar();
                    }
                });
    }

    /**
     * Starts a 90-second countdown that ticks once per second; it is called only after a
     * successful code request.
     */
    public void initToolbar() {
        verifyCodeTimer = new VerifyCodeTimer(90000, 1000);
        verifyCodeTimer.start();

    }
}
