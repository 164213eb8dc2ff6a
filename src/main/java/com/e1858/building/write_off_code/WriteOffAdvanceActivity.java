/*
 * Collects a write-off code and installation photos for one order and reports them to the server,
 * showing the check time passed by the caller in two text views. start puts the order id, order
 * number and check time in the intent, and onCreate reads them, sets up the views and restores any
 * saved input. A grid cell click opens PickImgDialog with the order number, and the result fills
 * the slot recorded in pickIndex. Submitting runs submitEffectPhotos, whose upload-then-report
 * chain posts a HeaderMarker and closes the screen on success.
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
import com.e1858.building.base.BaseActivity;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.HttpResponse;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.network.api.UploadApi;
import com.e1858.building.network.packet.ReportToServerReqPacket;
import com.e1858.building.order2.adapter.PickerImage3Adapter;
import io.github.valvanex.mylibrary.pick_img.PickImgDialog;
import com.e1858.building.utils.ProgressSubscriber;
import com.e1858.building.utils.FileUploadUtils;
import com.e1858.building.widget.StringUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import io.github.valvanex.mylibrary.utils.LogUtils;
import io.github.valvanex.mylibrary.utils.UriUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WriteOffAdvanceActivity extends BaseActivity implements View.OnClickListener, PickerImage3Adapter.OnDeleteListener {

    @BindView(R.id.rv_inf_env_images)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_visited_time)
    TextView mVisitedTime;
    @BindView(R.id.tv_confirm_time)
    TextView mConfirmTime;

    private EditText codeInput;
    private TextView cancelView;
    private TextView postView;

    private String orderId;
    private String orderSN;
    private String checkCode;
    private List<String> effectPhotos;
    /**
     * Shown unchanged in both the visited and the confirm time views.
     */
    private String checkTime;

    private PickerImage3Adapter adapter;

    /**
     * Set by onImageClick and read by onActivityResult to place the picked file in the right grid
     * slot.
     */
    private int pickIndex;
    private UploadApi uploadApi;
    private OrderApi orderApi;

    /**
     * The extra keys must match the ones read in onCreate; a missing extra is read back as null.
     */
    public static void start(Context context, String orderId, String orderSN, String checkTime) {
        LogUtils.log(orderId);
        Intent intent = new Intent(context, WriteOffAdvanceActivity.class);
        intent.putExtra("orderID", orderId);
        intent.putExtra("orderSN", orderSN);
        intent.putExtra("check_time", checkTime);
        context.startActivity(intent);
    }

    /**
     * Besides the buttons, this sets up the time views and the four-column image grid, so
     * checkTime and the bound views must already be in place.
     */
    private void initToolbar() {
        ImageButton searchButton = (ImageButton) findViewById(R.id.ib_search);
        codeInput = (EditText) findViewById(R.id.et_input);
        cancelView = (TextView) findViewById(R.id.tv_cancle);
        postView = (TextView) findViewById(R.id.tv_post);

        searchButton.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        postView.setOnClickListener(this);
        mVisitedTime.setText(checkTime);
        mConfirmTime.setText(checkTime);

        // The GridLayoutManager set below replaces this one before the adapter is attached.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PickerImage3Adapter(this, R.layout.item_image_picker, new ArrayList<>(4));
        adapter.setOnImageClickListener(new PickerImage3Adapter.OnImageClickListener() {
            @Override
            public void onImageClick(int position) {
                pickIndex = position;
                Intent intent = new Intent(activity, PickImgDialog.class);
                // The order number is handed to the picker with each pick.
                intent.putExtra("orderSN", orderSN);
                startActivityForResult(intent, 1024);
            }
        });
        adapter.setOnDeleteListener(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Drops empty slots, shows a toast and returns an empty Observable when nothing is left, and
     * otherwise uploads the files and reports their returned strings with the order id and code.
     * The work runs on the IO scheduler, and results reach the subscriber on the main thread.
     */
    public Observable<Void> submitEffectPhotos(PickerImage3Adapter adapter, String checkCode) {
        effectPhotos = new ArrayList<>(adapter.getImages());
        // Stepping i back after a removal keeps adjacent empty slots from being skipped; for
        // example, ["", "", "x"] ends as ["x"].
        for (int i = 0; i < effectPhotos.size(); i++) {
            if (TextUtils.isEmpty(effectPhotos.get(i))) {
                effectPhotos.remove(i);
                i--;
            }
        }
        // An empty Observable completes without onNext, so the success branch in onClick does not
        // run.
        if (effectPhotos.size() == 0) {
            showToast("请先选择图片!");
            return Observable.empty();
        }
        // Nothing here is sent until the caller subscribes.
        return FileUploadUtils.uploadFiles(activity, uploadApi, effectPhotos).flatMap(new Func1<List<String>, Observable<HttpResponse<Void>>>() {
            @Override
            public Observable<HttpResponse<Void>> call(List<String> photoUrls) {
                ReportToServerReqPacket reqPacket = new ReportToServerReqPacket.Builder()
                        .orderID(orderId).effectPhotos(photoUrls).checkCode(checkCode).type(1).build();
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
            // From PickImgDialog
            case 1024:
                // The picked Uri is converted to a file path and written into the slot recorded in
                // pickIndex.
                Uri uri = data.getParcelableExtra("pickResultUri");
                adapter.setImageAt(pickIndex, UriUtils.getPath(activity, uri));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel and the search button both just close the screen, with no event posted.
            case R.id.tv_cancle:
                finish();
                break;

            // 点提交
            case R.id.tv_post:
                // The typed code is kept in the field, so onSaveInstanceState can save it.
                checkCode = codeInput.getText().toString();
                if (StringUtils.isEmpty(checkCode)) {
                    Toast.makeText(this, "请输入核销码", Toast.LENGTH_SHORT).show();
                    return;
                }
                addSubscription(submitEffectPhotos(adapter, checkCode)
                        .subscribe(new ProgressSubscriber<Void>(activity) {
                            @Override
                            public void onNext(Void aVoid) {
                                // Only a successful submit posts a HeaderMarker before closing.
                                EventBus.getDefault().post(new HeaderMarker());
                                finish();
                            }
                        }));
                break;

            case R.id.ib_search:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_off_advance);

        uploadApi = MjmhApp.getAppComponent(activity).getUploadApi();
        orderApi = MjmhApp.getAppComponent(activity).getOrderApi();

        Intent extras = getIntent();
        // There is no early exit here; if the intent is missing, the fields stay null and the
        // screen still opens.
        if (extras != null) {
            orderId = extras.getStringExtra("orderID");
            orderSN = extras.getStringExtra("orderSN");
            checkTime = extras.getStringExtra("check_time");
        }
        // Restoring must come after initToolbar, because it writes into codeInput and the adapter
        // created there.
        initToolbar();
        // 重新拉起时，有可能存在已保存的状态
        if (savedInstanceState != null) {
            checkCode = savedInstanceState.getString("checkCode");
            effectPhotos = savedInstanceState.getStringArrayList("effectPhotos");
            codeInput.setText(checkCode);
            // The saved list is handed to setImages as it is.
            adapter.setImages(effectPhotos);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // effectPhotos is assigned only by submitEffectPhotos, so what gets saved is the filtered
        // list from the latest submit, not the grid's current slots.
        savedInstanceState.putString("checkCode", checkCode);
        savedInstanceState.putStringArrayList("effectPhotos", (ArrayList<String>) effectPhotos);
        super.onSaveInstanceState(savedInstanceState);
    }
}
