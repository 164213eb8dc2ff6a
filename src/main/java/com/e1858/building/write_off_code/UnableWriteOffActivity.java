/*
 * Screen for reporting an order that cannot be written off: the user picks a reason, types a check
 * code unless the reason exempts it, and fills two four-column picture grids, one of effect
 * pictures and one of code screenshots. Tapping a grid cell opens a picker under request code 1024
 * or 2048, and onActivityResult puts the chosen path into the tapped cell. Submitting drops empty
 * cells, uploads the effect pictures, then the screenshots, then sends a single report holding
 * both uploaded lists; on success it opens the completed-order details, posts a sticky GroupMarker
 * and closes. The reason text arrives as a TextHolder event while the activity is registered
 * between onCreate and onDestroy.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.event.GroupMarker;
import com.e1858.building.event.HeaderMarker;
import com.e1858.building.event.TextHolder;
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
import com.e1858.building.reason.WriteOffFailureActivity;
import com.e1858.building.utils.FileUploadUtils;
import com.e1858.building.utils.ProgressSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

import io.github.valvanex.mylibrary.pick_img.PickImgDialog;
import io.github.valvanex.mylibrary.utils.Preconditions;
import io.github.valvanex.mylibrary.utils.UriUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

/**
 * 不可核销
 * 上传效果图和核销码截图
 */
public class UnableWriteOffActivity extends BaseActivity implements View.OnClickListener,
        PickerImage3Adapter.OnDeleteListener {

    @BindView(R.id.rv_inf_env_images)
    RecyclerView mRecyclerView;
    @BindView(R.id.rv_inf_code_images)
    RecyclerView mCodeRecyclerView;
    private RelativeLayout reasonLayout;

    private TextView reasonView;
    private TextView cancelView;
    private TextView submitView;
    private EditText checkCodeInput;
    private TextView retryCodeView;

    private PickerImage3Adapter imageAdapter;
    private PickerImage3Adapter codeImageAdapter;

    private String checkCode;

    private UploadApi uploadApi;
    private OrderApi orderApi;

    /**
     * Cell index tapped in the effect grid, kept until the picker returns so the result lands in
     * that cell.
     */
    private int clickedImageIndex;
    /**
     * Cell index tapped in the screenshot grid, used the same way for request 2048.
     */
    private int clickedCodeIndex;

    /**
     * Static, set by start() to the launching context; after a successful report it is checked so
     * a launching details screen can be finished.
     */
    private static Context activityContext;

    private String reason;

    private boolean isTimall;

    /**
     * 上一次点击重新发送验证码的时间
     */
    public static long lastRetryTime = 0;

    private String orderId;
    /**
     * Both path lists are rebuilt from the adapters by submit and onSaveInstanceState.
     */
    private List<String> effectPhotoPaths;
    private List<String> unusualPhotoPaths;

    /**
     * Holds the first upload's result so the second upload's callback can put it into the report.
     */
    private List<String> uploadedEffectPhotos;

    //页面入口
    public static void start(Context context, String orderID, boolean isTimall) {
        // orderID is checked on entry because the report and the code request both send it.
        Preconditions.checkNotNull(orderID);
        activityContext = context;
        Intent intent = new Intent(context, UnableWriteOffActivity.class);
        intent.putExtra("orderID", orderID);
        intent.putExtra("isTimall", isTimall);
        context.startActivity(intent);
    }

    //初始化控ui
    private void dismissProgress() {
        // Binds views and both picture grids. It is called from onCreate after setContentView and
        // after isTimall is read, since it looks up views and hides the retry button for isTimall
        // orders.
        ImageButton backwardButton = (ImageButton) findViewById(R.id.ib_finish_back);

        reasonLayout = (RelativeLayout) findViewById(R.id.rl_reason_selected);
        reasonView = (TextView) findViewById(R.id.li_tv_title);
        cancelView = (TextView) findViewById(R.id.tv_cancle);
        submitView = (TextView) findViewById(R.id.tv_post);
        checkCodeInput = (EditText) findViewById(R.id.et_input);
        retryCodeView = (TextView) findViewById(R.id.retry_verify_code);

        if (isTimall) {
            //天猫不需要发送验证码
            retryCodeView.setVisibility(View.GONE);
        }

        //不可核销原因
        reasonLayout.setOnClickListener(this);
        //验证码
        retryCodeView.setOnClickListener(this);
        //返回
        backwardButton.setOnClickListener(this);
        //提交取消按钮
        cancelView.setOnClickListener(this);
        submitView.setOnClickListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each grid starts from an empty list with room for four paths.
        imageAdapter = new PickerImage3Adapter(this, R.layout.item_image_picker, new
                ArrayList<String>(4));
        //效果图
        imageAdapter.setOnImageClickListener(new PickerImage3Adapter.OnImageClickListener() {
            //onImageClick里面的pos表示 图片集合的第几个
            @Override
            public void onImageClick(int pos) {
                clickedImageIndex = pos;

                // Request code 1024 routes the picked picture back to the effect grid in
                // onActivityResult.
                startActivityForResult(new Intent(activity, PickImgDialog.class), 1024);
            }
        });

        imageAdapter.setOnDeleteListener(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.setAdapter(imageAdapter);

        mCodeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        codeImageAdapter = new PickerImage3Adapter(this, R.layout.item_image_picker, new
                ArrayList<String>(4));
        //核销码区域
        codeImageAdapter.setOnImageClickListener(new PickerImage3Adapter.OnImageClickListener() {
            @Override
            public void onImageClick(int pos) {
                clickedCodeIndex = pos;

                // Request code 2048 routes the picked picture back to the screenshot grid.
                startActivityForResult(new Intent(activity, PickImgDialog.class), 2048);
            }
        });
        codeImageAdapter.setOnDeleteListener(this);
        mCodeRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mCodeRecyclerView.setHasFixedSize(true);
        mCodeRecyclerView.setAdapter(codeImageAdapter);
    }

    /**
     * Asks the server to resend the check code, at most once every three minutes. lastRetryTime is
     * static, so the wait holds across instances in the same process: a tap two minutes after the
     * last one only shows a toast, one at three minutes sends. The time is stored before the
     * request, so a failed request still starts the wait.
     */
    private void showProgress() {
        long now = System.currentTimeMillis();
        if (now - lastRetryTime < 3 * 60 * 1000L) {
            showToast("三分钟内不能重复点击");
        } else {
            lastRetryTime = now;
            RetryVerifyCodeReqPacket packet = new RetryVerifyCodeReqPacket.Builder().orderID(orderId)
                    .type(2).build();
            addSubscription(orderApi.retryVerifyCode(packet)
                    .flatMap(new DataExtractFunc1<String>())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ProgressSubscriber<String>(activity) {
                        @Override
                        public void onNext(String s) {
                            showToast("验证码发送成功");
                        }
                    }));
        }
    }

    //提交效果图
    public void submit(PickerImage3Adapter imageAdapter, PickerImage3Adapter codeImageAdapter,
                       final String checkCode) {
        // Copies are taken so removing empty cells below leaves the adapters' own lists untouched.
        effectPhotoPaths = new ArrayList<>(imageAdapter.getImages());
        unusualPhotoPaths = new ArrayList<>(codeImageAdapter.getImages());

        // Removing shifts the next entry into index i, so i is stepped back to test it too;
        // without that, two empty cells in a row would leave one behind.
        for (int i = 0; i < effectPhotoPaths.size(); i++) {
            if (TextUtils.isEmpty(effectPhotoPaths.get(i))) {
                effectPhotoPaths.remove(i);
                i--;
            }
        }

        if (effectPhotoPaths.size() == 0) {
            showToast("请上传安装效果图!");
            return;
        }

        // Same compaction for the screenshots, run only after the effect pictures passed their
        // check.
        for (int i = 0; i < unusualPhotoPaths.size(); i++) {
            if (TextUtils.isEmpty(unusualPhotoPaths.get(i))) {
                unusualPhotoPaths.remove(i);
                i--;
            }
        }

        if (unusualPhotoPaths.size() == 0) {
            showToast("请上传核销异常截图和核销码截图!");
            return;
        }

        // The screenshots are uploaded only after the effect upload emits, and the report goes out
        // only after both, so one failure stops everything after it.
        FileUploadUtils.uploadFiles(activity, uploadApi, effectPhotoPaths)
                .map(new Func1<List<String>, List<String>>() {
                    @Override
                    public List<String> call(List<String> strings) {
                        return strings;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<List<String>>(this, true) {
                    @Override
                    public void onNext(List<String> list) {
                        // Stored here because the inner callback runs later and builds the report
                        // from it.
                        uploadedEffectPhotos = list;
                        FileUploadUtils.uploadFiles(activity, uploadApi, unusualPhotoPaths)
                                .flatMap(new Func1<List<String>, rx.Observable<HttpResponse<Void>>>() {
                                    @Override
                                    public rx.Observable<HttpResponse<Void>> call(List<String> list) {
                                        // checkCode is null when the chosen reason exempts the
                                        // order from a code.
                                        ReportToServerReqPacket packet = new ReportToServerReqPacket.Builder()
                                                .reason(reason).orderID(orderId)
                                                .checkCode(checkCode)
                                                .effectPhotos(uploadedEffectPhotos)
                                                .unusualPhotos(list)
                                                .type(2)
                                                .build();

                                        return orderApi.reportToServer(packet);
                                    }
                                })
                                .flatMap(new DataExtractFunc1<Void>())
                                .subscribeOn(rx.schedulers.Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ProgressSubscriber<Void>(activity, true) {
                                    @Override
                                    public void onNext(Void aVoid) {
                                        // Finishes the details screen only when it was the one
                                        // that opened this activity.
                                        if (activityContext instanceof NoWriteOffOrderDetailsActivity) {
                                            ((NoWriteOffOrderDetailsActivity) activityContext).finish();
                                        }

                                        CompleteOrderDetailsActivity.start(UnableWriteOffActivity.this, orderId);
                                        // Posted sticky so subscribers registered later still
                                        // receive it.
                                        EventBus.getDefault().postSticky(new GroupMarker());
                                        finish();
                                    }
                                });
                    }
                });
    }

    @Override
    public void onDelete(int which) {

    }

    //选择完之后会回调onActivityResult
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the grids unchanged.
        if (resultCode == RESULT_OK) {
            Uri uri;
            String imagePath;
            switch (requestCode) {
                case 1024:
                    // The picker returns the picture under "pickResultUri", and it is turned into
                    // a file path before being stored in the tapped cell.
                    uri = data.getParcelableExtra("pickResultUri");
                    imagePath = UriUtils.getPath(activity, uri);
                    imageAdapter.setImageAt(clickedImageIndex, imagePath);
                    break;
                case 2048:
                    uri = data.getParcelableExtra("pickResultUri");
                    imagePath = UriUtils.getPath(activity, uri);
                    codeImageAdapter.setImageAt(clickedCodeIndex, imagePath);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //不可核销原因
            case R.id.rl_reason_selected:
                // Opens the reason list; the chosen text returns through showOrderDialog.
                WriteOffFailureActivity.start(this);
                break;
            case R.id.ib_finish_back:
                // Back and cancel both post HeaderMarker before closing, so the report is dropped
                // either way.
                EventBus.getDefault().post(new HeaderMarker());
                finish();
                break;
            //提交取消
            case R.id.tv_cancle:
                EventBus.getDefault().post(new HeaderMarker());
                finish();
                break;
            case R.id.tv_post:
                // Code and reason are read from the screen only at submit time.
                checkCode = checkCodeInput.getText().toString();
                reason = reasonView.getText().toString();
                if (com.e1858.building.widget.StringUtils.isEmpty(reason)) {
                    Toast.makeText(this, "请选择原因", Toast.LENGTH_SHORT).show();
                    return;
                }
                // These two reasons send no check code, so the code field is not required for
                // them.
                if ("客户不给核销码".equals(reason) || "客户收不到核销码".equals(reason)) {
                    submit(imageAdapter, codeImageAdapter, null);
                } else {
                    if (com.e1858.building.widget.StringUtils.isEmpty(checkCode)) {
                        Toast.makeText(this, "请填写核销码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    submit(imageAdapter, codeImageAdapter, checkCode);
                }
                break;
            case R.id.retry_verify_code:
                // The retry tap goes through showProgress's three-minute check.
                showProgress();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unable_write_off);
        // Registration lets showOrderDialog receive reasons; it is undone in onDestroy.
        EventBus.getDefault().register(this);

        uploadApi = MjmhApp.getAppComponent(activity).getUploadApi();
        orderApi = MjmhApp.getAppComponent(activity).getOrderApi();

        Intent intent = getIntent();
        // Without extras orderId stays null and isTimall stays false.
        if (intent != null) {
            orderId = intent.getStringExtra("orderID");
            isTimall = intent.getBooleanExtra("isTimall", false);
        }

        // Runs after the extras are read because it depends on isTimall.
        dismissProgress();

        // A saved state exists only when the activity is recreated, not on first launch.
        if (savedInstanceState != null) {
            // The restored lists are the pictures the grids held when the state was saved.
            checkCode = savedInstanceState.getString("checkCode");

            effectPhotoPaths = savedInstanceState.getStringArrayList("effectPhotos");
            unusualPhotoPaths = savedInstanceState.getStringArrayList("unusualPhotos");

            checkCodeInput.setText(checkCode);
            imageAdapter.restoreImages(effectPhotoPaths);
            codeImageAdapter.restoreImages(unusualPhotoPaths);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The grids' pictures are saved, picked or not yet submitted. checkCode is updated only
        // when submit is tapped.
        effectPhotoPaths = new ArrayList<>(imageAdapter.getImages());
        unusualPhotoPaths = new ArrayList<>(codeImageAdapter.getImages());
        // The grid lists were just rebuilt from the adapters, so they hold what is on screen now.
        outState.putString("checkCode", checkCode);
        outState.putStringArrayList("effectPhotos", (ArrayList<String>) effectPhotoPaths);
        outState.putStringArrayList("unusualPhotos", (ArrayList<String>) unusualPhotoPaths);
        super.onSaveInstanceState(outState);
    }

    //出现dialog原因弹框
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void showOrderDialog(TextHolder textHolder) {
        // Each event replaces the shown reason, and the last one shown is what submit reads.
        String reason = textHolder.getText();
        reasonView.setText(reason);
    }
}
