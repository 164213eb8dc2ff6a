/*
 * Collects photos and a check code for an order and submits them. onCreate reads the OrderEntity
 * from the intent. initToolbar then sets up the toolbar, fills both time views from the order's
 * service-done time and builds the image grid. Picking an image through PickImgDialog adds its
 * path and enables the complete button. Tapping that button uploads the files, sends the returned
 * URLs with the check code in a CheckToSeverReqPacket, and finishes on success.
 */
package com.e1858.building.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.data.bean.OrderEntity;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.HttpResponse;
import com.e1858.building.network.api.MjApi;
import com.e1858.building.network.api.UploadApi;
import com.e1858.building.network.packet.CheckToSeverReqPacket;
import com.e1858.building.order.adapter.PickerImageAdapter;
import com.e1858.building.utils.FileUploadUtils;
import com.e1858.building.utils.ProgressSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;

import io.github.valvanex.mylibrary.pick_img.PickImgDialog;
import io.github.valvanex.mylibrary.utils.UriUtils;

import java.util.ArrayList;
import java.util.List;

public class AdvancedCheckToMsfActivity extends BaseActivity implements View.OnClickListener {

    Toolbar toolbar;
    TextView titleView;
    RecyclerView recyclerView;
    Button completeButton;
    EditText checkInfoEdit;
    TextView visitedTimeView;
    TextView confirmTimeView;

    private OrderEntity orderEntity;
    private UploadApi uploadApi;
    private MjApi mjApi;
    private PickerImageAdapter imageAdapter;

    private void initToolbar() {
        // The toolbar is set up first. The lookups that follow assume setContentView has already
        // run in onCreate.
        dismissProgress();
        recyclerView = (RecyclerView) findViewById(R.id.rv_goods_env_images);
        completeButton = (Button) findViewById(R.id.btn_complete);
        // Stays disabled until onActivityResult adds a picked image, so an upload cannot start
        // from an empty picker.
        completeButton.setEnabled(false);


        checkInfoEdit = (EditText) findViewById(R.id.et_input_check_info);
        visitedTimeView = (TextView) findViewById(R.id.tv_visited_time);
        confirmTimeView = (TextView) findViewById(R.id.tv_confirm_time);

        // The visited and confirm views both show the same service-done time, formatted with the
        // yyyy-MM-dd HH:mm:ss pattern.
        visitedTimeView.setText(android.text.format.DateFormat.format
                ("yyyy-MM-dd HH:mm:ss", orderEntity.getServiceDonetime()));
        confirmTimeView.setText(android.text.format.DateFormat.format
                ("yyyy-MM-dd HH:mm:ss", orderEntity.getServiceDonetime()));

        completeButton.setOnClickListener(this);


        //设置环境照列表
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        imageAdapter = new PickerImageAdapter(this, R.layout.item_image_picker, new ArrayList<String>());
        imageAdapter.setOnAddClickListener(new PickerImageAdapter.OnAddClickListener() {
            @Override
            public void onAddClick() {
                Intent intent = new Intent(activity, PickImgDialog.class);
                startActivityForResult(intent, 1024);
            }
        });
        // This grid manager replaces the linear one set above, so images appear three per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(imageAdapter);
    }


    /**
     * Installs the toolbar as the action bar with an empty built-in title, sets the custom title
     * view's text and shows an up arrow. onOptionsItemSelected maps that arrow to onBackPressed.
     */
    private void dismissProgress() {
        toolbar = (Toolbar) findViewById(R.id.mj_school_toolbar);
        titleView = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
        if (toolbar != null) {
            toolbar.setTitle("");
            titleView.setText("提示");
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_primary_color_24dp);
        }
    }

    public Observable<Void> uploadImages(final PickerImageAdapter imageAdapter, final String checkCode) {

        // Works on a copy, so removing a null entry below leaves the adapter's own list unchanged.
        // A list holding only a single null counts as no picked images.
        final List<String> images = new ArrayList<>(imageAdapter.getImages());
        if (images.size() == 1 && images.get(0) == null) {

            showToast("请先选择图片!");
            // An empty observable completes without calling onNext, so the subscriber in onClick
            // never finishes the activity.
            return Observable.empty();
        }
        // The first null is removed only when there are fewer than four entries. With four or
        // more, the list is uploaded as it is.
        if (images.size() < 4) {
            images.remove(null);
        }
        // Uploads the files first, then builds a type-1 request from the order ID, the returned
        // URLs and the check code. The network work runs on the io scheduler, and results are
        // delivered on the main thread.
        return FileUploadUtils.uploadFiles(activity, uploadApi, images).flatMap(new rx.functions.Func1<List<String>, Observable<HttpResponse<Void>>>() {
            @Override
            public Observable<HttpResponse<Void>> call(List<String> strings) {
                CheckToSeverReqPacket reqPacket = new CheckToSeverReqPacket.Builder()
                        .orderID(orderEntity.getOrderID())
                        .urls(strings)
                        .checkCode(checkCode)
                        .type(1)
                        .build();
                return mjApi.checkToSever(reqPacket);
            }
        }).flatMap(new DataExtractFunc1()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1024:
                // The picker returns its choice as a Uri under pickResultUri. It is converted to a
                // file path for the adapter.
                Uri outputUri = data.getParcelableExtra("pickResultUri");
                String path = UriUtils.getPath(activity, outputUri);
                imageAdapter.addImage(path);
                completeButton.setEnabled(true);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // The check code is read exactly as typed, with no trimming and no emptiness check.
        String checkCode = checkInfoEdit.getText().toString();
        addSubscription(uploadImages(imageAdapter, checkCode).subscribe(new ProgressSubscriber<Void>(activity) {
            @Override
            public void onNext(Void aVoid) {
                showToast("图片上传成功");
                finish();
            }
        }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advanced_check_to_msf);
        Intent intent = getIntent();
        if (intent != null) {
            // The entity is expected under the OrderEntity key. initToolbar reads its service-done
            // time, and uploadImages reads its order ID.
            orderEntity = intent.getParcelableExtra("OrderEntity");
            Log.i("OrderEntity", orderEntity.toString());
        }
        uploadApi = MjmhApp.getAppComponent(activity).getUploadApi();
        mjApi = MjmhApp.getAppComponent(activity).getMjApi();
        initToolbar();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
