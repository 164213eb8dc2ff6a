/*
 * Lets the user enter a write-off code and attach installation photos for one order, then uploads
 * the photos and reports them with the code to the server. start stores the caller and passes the
 * order id and a flag through the intent, and onCreate reads them, builds the views and restores
 * saved input. Tapping a grid cell opens PickImgDialog, and the returned file path lands in the
 * slot recorded in pickIndex. Submitting runs submitEffectPhotos, whose upload-then-report chain
 * closes this screen on success and opens the completed-order details. A separate button asks for
 * the verification code again, at most once every three minutes.
 */
package com.e1858.building.write_off_code;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.event.HeaderMarker;
import com.e1858.building.event.ItemMarker;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.HttpResponse;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.network.api.UploadApi;
import com.e1858.building.network.packet.ReportToServerReqPacket;
import com.e1858.building.network.packet.RetryVerifyCodeReqPacket;
import com.e1858.building.order2.CompleteOrderDetailsActivity;
import com.e1858.building.order2.NoWriteOffOrderDetailsActivity;
import com.e1858.building.order2.adapter.PickerImage3Adapter;
import com.e1858.building.utils.ProgressSubscriber;
import com.e1858.building.utils.FileUploadUtils;
import com.e1858.building.widget.StringUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import io.github.valvanex.mylibrary.pick_img.PickImgDialog;
import io.github.valvanex.mylibrary.utils.LogUtils;
import io.github.valvanex.mylibrary.utils.UriUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WriteOffActivity extends BaseActivity implements View.OnClickListener, PickerImage3Adapter.OnDeleteListener {
    /**
     * Caller kept from start so that a successful submit can close it when it is a
     * NoWriteOffOrderDetailsActivity; because the field is static, each start call overwrites it.
     */
    private static Context callerActivity;
    /**
     * Time in milliseconds of the last accepted resend. It is static, so the three-minute window
     * is shared by every instance in the process and still holds after the screen is reopened;
     * starting at 0 lets the first request through.
     */
    public static long lastRetryTime = 0;

    @BindView(R.id.rv_inf_env_images)
    RecyclerView mRecyclerView;

    private ImageButton backButton;
    private EditText checkCodeInput;
    private TextView cancelView;
    private TextView postView;
    private TextView retryCodeView;

    private String orderId;
    private String checkCode;
    private boolean isTimallOrder;
    private List<String> effectPhotos;

    private PickerImage3Adapter adapter;

    /**
     * Grid slot chosen in onImageClick; onActivityResult writes the picked file into this slot, so
     * it has to be set before the picker opens.
     */
    private int pickIndex;
    private UploadApi uploadApi;

    private OrderApi orderApi;

    /**
     * Opens the screen for one order; the "orderID" extra must be present, or onCreate closes the
     * screen at once.
     */
    public static void start(Context context, String orderId, boolean isTimallOrder) {
        callerActivity = context;
        LogUtils.log(orderId);
        Intent openDetail = new Intent(callerActivity, WriteOffActivity.class);
        openDetail.putExtra("orderID", orderId);
        openDetail.putExtra("isTimallOrder", isTimallOrder);
        callerActivity.startActivity(openDetail);
    }

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.ib_finish_back);
        cancelView = (TextView) findViewById(R.id.tv_cancle);
        postView = (TextView) findViewById(R.id.tv_post);
        retryCodeView = (TextView) findViewById(R.id.retry_verify_code);
        // When the flag is set the resend button is hidden, so resendVerifyCode can only be
        // reached for other orders.
        if (isTimallOrder) {
            retryCodeView.setVisibility(View.GONE);
        }

        checkCodeInput = (EditText) findViewById(R.id.et_input);

        cancelView.setOnClickListener(this);
        postView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        retryCodeView.setOnClickListener(this);

        // The four-column grid set below replaces this linear manager before the adapter is
        // attached, so the grid is what takes effect.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts from an empty list with capacity 4; slots are filled later by
        // setImageAt or restoreImages.
        adapter = new PickerImage3Adapter(this, R.layout.item_image_picker, new ArrayList<>(4));
        adapter.setOnImageClickListener(new PickerImage3Adapter.OnImageClickListener() {
            @Override
            public void onImageClick(int position) {
                pickIndex = position;
                Intent openPickDialog = new Intent(activity, PickImgDialog.class);
                startActivityForResult(openPickDialog, 1024);
            }
        });
        adapter.setOnDeleteListener(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Throttles resend requests to one per 180,000 ms. For example, with lastRetryTime at
     * 1,000,000 a click at 1,120,000 gives 120,000 < 180,000, so only a toast is shown and
     * lastRetryTime stays as it was, meaning rejected clicks do not extend the wait.
     */
    private void resendVerifyCode() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastRetryTime < 3 * 60 * 1000) {
            showToast("三分钟内不能重复点击");
            return;
        }
        // The time is recorded before the request is sent, so a request that fails still blocks
        // another try for three minutes.
        lastRetryTime = currentTime;

        RetryVerifyCodeReqPacket reqPacket = new RetryVerifyCodeReqPacket.Builder().orderID(orderId).type(2).build();
        // The request runs on the IO scheduler and its result is delivered on the main thread, so
        // onNext can show a toast.
        addSubscription(orderApi.retryVerifyCode(reqPacket)
                .flatMap(new DataExtractFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onNext(String s) {
                        showToast("验证码发送成功");
                    }
                }));
    }

    /**
     * The filtering and the empty check run at once on the calling thread, while the upload and
     * report start only when the returned Observable is subscribed.
     */
    public Observable<Void> submitEffectPhotos(PickerImage3Adapter adapter, String checkCode) {
        effectPhotos = new ArrayList<>(adapter.getImages());
        // Removing an item shifts the later ones left, so i is stepped back to recheck the same
        // index. For example, ["a", "", "", "b"] drops index 1, rechecks index 1 (now the second
        // empty), drops it, and ends with ["a", "b"].
        for (int i = 0; i < effectPhotos.size(); i++) {
            if (TextUtils.isEmpty(effectPhotos.get(i))) {
                effectPhotos.remove(i);
                i--;
            }
        }
        // With no photo, an empty Observable completes without onNext, so the caller's success
        // path never runs.
        if (effectPhotos.size() == 0) {
            showToast("请上传安装效果图!");
            return Observable.empty();
        }
        // The uploaded files come back as a list of strings, which become the packet's
        // effectPhotos, together with the order id and the typed code.
        return FileUploadUtils.uploadFiles(activity, uploadApi, effectPhotos).flatMap(new Func1<List<String>, Observable<HttpResponse<Void>>>() {
            @Override
            public Observable<HttpResponse<Void>> call(List<String> photoUrls) {
                ReportToServerReqPacket reqPacket = new ReportToServerReqPacket.Builder()
                        .orderID(orderId).effectPhotos(photoUrls).checkCode(checkCode).type(4).build();
                return orderApi.reportToServer(reqPacket);
            }
        }).flatMap(new DataExtractFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void onDelete(int p) {
        // ignored
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // 来自PickImgDialog
            case 1024:
                // The picked Uri is turned into a file path and stored in the slot chosen before
                // the picker opened.
                Uri uri = data.getParcelableExtra("pickResultUri");
                adapter.setImageAt(pickIndex, UriUtils.getPath(activity, uri));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancle:
                // Cancel and the back button both post a HeaderMarker before closing.
                EventBus.getDefault().post(new HeaderMarker());
                finish();
                break;

            // 点提交
            case R.id.tv_post:
                // The typed code is kept in the field, so it is what onSaveInstanceState saves.
                checkCode = checkCodeInput.getText().toString();
                if (StringUtils.isEmpty(checkCode)) {
                    Toast.makeText(this, "请输入核销码", Toast.LENGTH_SHORT).show();
                    return;
                }
                addSubscription(submitEffectPhotos(adapter, checkCode)
                        .subscribe(new ProgressSubscriber<Void>(activity) {
                            @Override
                            public void onNext(Void aVoid) {
                                // On success this screen closes, the caller is closed if it is a
                                // NoWriteOffOrderDetailsActivity, and the completed-order details
                                // open for the same order.
                                Toast.makeText(WriteOffActivity.this, "核销成功。", Toast.LENGTH_SHORT).show();
                                finish();
                                if (callerActivity instanceof NoWriteOffOrderDetailsActivity) {
                                    ((NoWriteOffOrderDetailsActivity)callerActivity).finish();
                                }
                                // Only when the flag is set is a sticky ItemMarker posted;
                                // EventBus keeps the latest sticky event, so subscribers that
                                // register later still receive it.
                                if(isTimallOrder == true){
                                    CompleteOrderDetailsActivity.start(activity, orderId);
                                    EventBus.getDefault().postSticky(new ItemMarker());
                                    finish();
                                }else{
                                    CompleteOrderDetailsActivity.start(activity, orderId);
                                }
                            }
                        }));
                break;

            case R.id.ib_finish_back:
                EventBus.getDefault().post(new HeaderMarker());
                finish();
                break;

            case R.id.retry_verify_code:
                resendVerifyCode();
                break;
            default:
                // ignored
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_off);

        uploadApi = MjmhApp.getAppComponent(activity).getUploadApi();
        orderApi = MjmhApp.getAppComponent(activity).getOrderApi();

        Intent extras = getIntent();
        // Without an order id nothing can be submitted, so the screen posts a HeaderMarker and
        // closes before any view is built.
        if (extras == null || !extras.hasExtra("orderID")) {
            EventBus.getDefault().post(new HeaderMarker());
            finish();
            return;
        }
        orderId = extras.getStringExtra("orderID");
        isTimallOrder = extras.getBooleanExtra("isTimallOrder", false);
        // Views must exist before saved state is restored, since the restore writes into
        // checkCodeInput and the adapter.
        initViews();
        // 重新拉起时，有可能存在已保存的状态
        if (savedInstanceState != null) {
            checkCode = savedInstanceState.getString("checkCode");
            effectPhotos = savedInstanceState.getStringArrayList("effectPhotos");
            checkCodeInput.setText(checkCode);
            adapter.restoreImages(effectPhotos);
        }
    }

    /**
     * Saved state is already applied in onCreate, so this override adds nothing beyond the
     * default.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // The grid's pictures are saved, submitted or not; checkCode is set only on submit.
        effectPhotos = new ArrayList<>(adapter.getImages());
        savedInstanceState.putString("checkCode", checkCode);
        savedInstanceState.putStringArrayList("effectPhotos", (ArrayList<String>) effectPhotos);
        super.onSaveInstanceState(savedInstanceState);
    }
}
