/*
 * Records why an order visit failed and schedules a second visit. onCreate reads the order ID,
 * cause type and image flag, maps the cause type to a verification-code type, sets up a
 * four-column image picker and loads the selectable causes into the spinner. The user picks a time
 * with DatePickerFragment and requests a verification code, which starts a 90-second countdown on
 * the get-code button; the retry button re-sends one at most once every three minutes. The user
 * may also upload photos. The save item then validates the inputs and submits a
 * VisitedAgainReqPacket, and on success the activity returns RESULT_OK and closes.
 */
package com.e1858.building.order;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.percent.PercentRelativeLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.network.api.UploadApi;
import com.e1858.building.network.packet.FetchCausesReqPacket;
import com.e1858.building.network.packet.RetryVerifyCodeReqPacket;
import com.e1858.building.network.packet.VisitedAgainReqPacket;
import com.e1858.building.order.adapter.PickerImageAdapter;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.FileUploadUtils;
import com.e1858.building.utils.ProgressSubscriber;
import com.e1858.building.widget.DatePickerFragment;

import io.github.valvanex.mylibrary.pick_img.PickImgDialog;
import io.github.valvanex.mylibrary.utils.UriUtils;
import io.github.valvanex.mylibrary.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

public class ExceptionCauseActivity extends BaseActivity {

    @BindView(R.id.tv_visited_time)
    TextView mTvVisitedTime;
    @BindView(R.id.btn_select_visited_time)
    TextView mBtnSelectVisitedTime;
    @BindView(R.id.btn_get_verify_code)
    AppCompatButton mBtnGetVerifyCode;
    @BindView(R.id.et_verify_code)
    ClearEditText mEtVerifyCode;
    @BindView(R.id.rv_goods_env_images)
    RecyclerView mRvGoodsEnvImages;
    @BindView(R.id.picker_image_container)
    PercentRelativeLayout mPickerImageContainer;
    @BindView(R.id.btn_upload_image)
    Button mBtnUploadImage;
    @BindView(R.id.spinner_cause)
    AppCompatSpinner mSpinnerCauses;
    @BindView(R.id.btn_retry)
    TextView mBtnRetry;

    private PickerImageAdapter imageAdapter;
    /**
     * Read from the intent. Its only effect is to create uploadApi early; otherwise uploadImage
     * creates it on demand.
     */
    private boolean needPickImg = false;
    private String orderId;
    private UploadApi uploadApi;
    private OrderApi orderApi;
    /**
     * Set to 5 when causeType is 3 and to 4 when it is 0; any other cause type leaves it 0. It is
     * sent with every code request.
     */
    private int verifyType;
    private VerifyCodeTimer countDownTimer;
    /**
     * Static, so the three-minute re-send limit is shared by every instance of this activity in
     * the process and is not reset when the screen is reopened.
     */
    public static long lastRetryTime = 0L;
    private DatePickerFragment datePicker;
    /**
     * Holds the URLs from the last successful photo upload. It stays null until an upload
     * completes and is sent as it is with the submission.
     */
    private List<String> imageUrls;
    private int causeType;

    /**
     * The caller chooses the request code. A successful submission returns RESULT_OK with no data.
     */
    public static void start(Activity activity, String orderId, boolean needPickImg, int requestCode, int causeType) {
        Intent intent = new Intent(activity, ExceptionCauseActivity.class);
        intent.putExtra("needPickImg", needPickImg);
        intent.putExtra("orderID", orderId);
        intent.putExtra("causeType", causeType);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Sets up the four-column photo grid. Its add callback opens PickImgDialog with request code
     * 1024, which onActivityResult handles.
     */
    private void dismissProgress() {

        mRvGoodsEnvImages.setHasFixedSize(true);
        mRvGoodsEnvImages.setLayoutManager(new GridLayoutManager(activity, 4));
        imageAdapter = new PickerImageAdapter(activity, R.layout.item_image_picker, new ArrayList<String>());
        imageAdapter.setOnAddClickListener(new PickerImageAdapter.OnAddClickListener() {
            @Override
            public void onAddClick() {
                Intent intent = new Intent(ExceptionCauseActivity.this.activity, PickImgDialog.class);
                startActivityForResult(intent, 1024);
            }
        });
        mRvGoodsEnvImages.setAdapter(imageAdapter);
    }

    private void showProgress() {
        String reason = (String) mSpinnerCauses.getSelectedItem();
        String visitedTime = mTvVisitedTime.getText().toString();
        String verifyCode = mEtVerifyCode.getText().toString().trim();
        // The checks run in the order reason, time, code and stop at the first one missing. The
        // reason is the spinner's selected item, so it is empty until fetchCauses has filled the
        // spinner.
        if (TextUtils.isEmpty(reason)) {
            showToast("请选择放弃理由");
            return;
        }
        if (TextUtils.isEmpty(visitedTime)) {
            showToast("请选择二次上门时间");
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            // A missing code is reported as an error on the field itself, which also takes focus;
            // the other checks only show a toast.
            mEtVerifyCode.setError("请输入验证码");
            mEtVerifyCode.requestFocus();
            return;
        }
        VisitedAgainReqPacket packet = new VisitedAgainReqPacket.Builder()
                .orderID(orderId)
                .secondtime(visitedTime)
                .singinerror(reason)
                .verify(verifyCode)
                .imgUrls(imageUrls)
                .build();
        addSubscription(orderApi.visitedAgain(packet).flatMap(new DataExtractFunc1()).compose(ApiTransformers.<String>schedulerTransformer())
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onNext(String s) {
                        // No result intent is attached, so callers only see RESULT_OK.
                        setResult(Activity.RESULT_OK, null);
                        finish();
                    }
                }));
    }

    private void fetchCauses() {
        // Loads the causes for the current causeType and shows them through a plain spinner
        // adapter. This is the only place the spinner gets an adapter, so it stays empty if the
        // request fails.
        addSubscription(orderApi.fetchCauseList(new FetchCausesReqPacket(causeType)).flatMap(new DataExtractFunc1())
                .compose(ApiTransformers.<ArrayList<String>>schedulerTransformer())
                .subscribe(new ProgressSubscriber<List<String>>(activity) {
                    @Override
                    public void onNext(List<String> strings) {
                        ArrayAdapter adapter = new ArrayAdapter<String>(activity,
                                android.R.layout.simple_spinner_item, strings);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        mSpinnerCauses.setAdapter(adapter);
                    }
                }));
    }

    private void retryVerifyCodeWithLimit() {
        long now = System.currentTimeMillis();
        // 3 * 1000 * 60 is 180000 ms. For example, with lastRetryTime at 10000, a tap at 150000
        // gives 140000 and is refused, while a tap at 190000 gives 180000 and proceeds.
        // lastRetryTime starts at 0, so the first tap passes.
        if (now - lastRetryTime < 3 * 1000 * 60) {
            showToast("三分钟内不能重复点击");
            return;
        }
        // The time is stored before the request is made, so a failed request still starts the
        // three-minute wait.
        lastRetryTime = now;
        RetryVerifyCodeReqPacket packet = new RetryVerifyCodeReqPacket.Builder()
                .orderID(orderId)
                .type(verifyType)
                .build();
        addSubscription(orderApi.retryVerifyCode(packet).flatMap(new DataExtractFunc1())
                .compose(ApiTransformers.<String>schedulerTransformer())
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onNext(String s) {
                        showToast("重发验证码发送成功");
                    }
                }));
    }

    /**
     * Sends the same request as the limited re-send but without the time check. On success it puts
     * the returned string into the toast and starts the countdown.
     */
    private void retryVerifyCode() {
        RetryVerifyCodeReqPacket packet = new RetryVerifyCodeReqPacket.Builder()
                .orderID(orderId)
                .type(verifyType)
                .build();

        addSubscription(orderApi.retryVerifyCode(packet).flatMap(new DataExtractFunc1())
                .compose(ApiTransformers.<String>schedulerTransformer())
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onNext(String s) {
                        showToast("验证码已发送到" + s + "手机上");
                        initToolbar();
                    }
                }));
    }

    /**
     * Starts a 90-second countdown that ticks every second; the get-code button stays disabled
     * until it finishes.
     */
    public void initToolbar() {
        countDownTimer = new VerifyCodeTimer(1000L * 90, 1000L);
        countDownTimer.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1024:
                // Adds the picked file path to the grid. Nothing is uploaded until the upload
                // button is tapped.
                Uri outputUri = data.getParcelableExtra("pickResultUri");
                String path = UriUtils.getPath(activity, outputUri);
                imageAdapter.addImage(path);
                break;
        }
    }

    /**
     * Both buttons request a new code with the same type; only the retry button is throttled.
     */
    @OnClick({R.id.btn_get_verify_code, R.id.btn_retry})
    public void onClicked(View view) {
        if (view.getId() == R.id.btn_get_verify_code) {
            retryVerifyCode();
        } else if (view.getId() == R.id.btn_retry) {
            retryVerifyCodeWithLimit();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visited_agian_cause);
        // Fields are read only when both orderID and causeType are present. Otherwise orderId
        // stays null and causeType stays 0 for the cause request.
        if (getIntent() != null && getIntent().hasExtra("orderID") && getIntent().hasExtra("causeType")) {
            needPickImg = getIntent().getBooleanExtra("needPickImg", false);
            orderId = getIntent().getStringExtra("orderID");
            // The default of 3 never applies here, because causeType is read only after the extra
            // is known to exist.
            causeType = getIntent().getIntExtra("causeType", 3);
            if (causeType == 3) {
                verifyType = 5;
            } else if (causeType == 0) {
                verifyType = 4;
            }
            if (needPickImg) {
                uploadApi = MjmhApp.getAppComponent(activity).getUploadApi();
            }
            // An empty order ID throws, which stops onCreate before any request is sent.
            if (TextUtils.isEmpty(orderId)) {
                throw new RuntimeException("orderId can not be null");
            }
        }
        // orderApi must be obtained before fetchCauses, which uses it immediately.
        dismissProgress();
        orderApi = MjmhApp.getAppComponent(activity).getOrderApi();
        fetchCauses();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save_btn_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the latest countdown so its ticks stop updating the button after destroy.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        if (item.getItemId() == R.id.action_save) {
            showProgress();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @OnClick(R.id.btn_select_visited_time)
    public void showSelectTimeUi() {
        // The chosen date-time string goes straight into the visited-time view, and showProgress
        // sends it unchanged as the second visit time.
        datePicker = DatePickerFragment.newInstance(false);
        datePicker.setOnDateTimeSelectedListener(new DatePickerFragment.OnDateTimeSelectedListener() {
            @Override
            public void onDateTimeSelected(String dateTime) {
                mTvVisitedTime.setText(dateTime);
            }
        });
        datePicker.show(getSupportFragmentManager(), "datePicker");
    }

    @OnClick(R.id.btn_upload_image)
    public void uploadImage() {
        List<String> images = imageAdapter.getImages();
        // A list with a single entry counts as no picked images. With fewer than four entries the
        // first null is removed from the list the adapter returns; with four or more, the list is
        // uploaded as it is.
        if (images.size() == 1) {
            showToast("请先选择图片!");
            return;
        } else if (images.size() < 4) {
            images.remove(null);
        }
        // Created here when needPickImg was false and onCreate skipped it.
        if (uploadApi == null) {
            uploadApi = MjmhApp.getAppComponent(activity).getUploadApi();
        }
        addSubscription(FileUploadUtils.uploadFiles(activity, uploadApi, images).compose(ApiTransformers.<List<String>>schedulerTransformer())
                .subscribe(new ProgressSubscriber<List<String>>(activity) {
                    @Override
                    public void onNext(List<String> strings) {
                        // Replaces any earlier URLs, so a later upload overwrites them rather than
                        // adding to them.
                        imageUrls = strings;
                        showToast("图片上传成功");
                    }
                }));
    }


    /**
     * Drives the get-code button: it is disabled and shows the remaining seconds while ticking,
     * then re-enabled with its get-code label when done.
     */
    class VerifyCodeTimer extends CountDownTimer {
        /**
         * @param millisInFuture    总时长
         * @param countDownInterval 时间间隔
         */
        public VerifyCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mBtnGetVerifyCode.setText("获取验证码");
            mBtnGetVerifyCode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mBtnGetVerifyCode.setEnabled(false);
            // Integer division truncates, so 89500 ms left shows as 89.
            mBtnGetVerifyCode.setText(millisUntilFinished / 1000 + "秒");
        }

    }
}
