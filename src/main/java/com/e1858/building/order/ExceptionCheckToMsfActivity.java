/*
 * Lets the user pick photos and enter check text for an exception order. It uploads the photos,
 * then posts the returned URLs, the text and the order id to the server. onCreate reads the order
 * id and fetches both API clients before initToolbar builds the UI, so both are set before any
 * click can happen. The grid's add slot opens the image picker, and each picked file path is
 * appended to the adapter. Clicking complete runs uploadImages and finishes the activity once the
 * server call succeeds.
 */
package com.e1858.building.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.HttpResponse;
import com.e1858.building.network.api.MjApi;
import com.e1858.building.network.api.UploadApi;
import com.e1858.building.network.packet.CheckToSeverReqPacket;
import com.e1858.building.order.adapter.PickerImageAdapter;
import com.e1858.building.utils.FileUploadUtils;
import com.e1858.building.utils.ProgressSubscriber;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import io.github.valvanex.mylibrary.pick_img.PickImgDialog;
import io.github.valvanex.mylibrary.utils.UriUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 异常订单失败信息提示界面
 */
public class ExceptionCheckToMsfActivity extends BaseActivity implements View.OnClickListener {
  Toolbar toolbar15;
  TextView toolbarTitle;
  RecyclerView imagesRecyclerView;
  Button completeButton;
  EditText checkInfoEditText;

  private MjApi mjApi;
  /**
   * Read from the intent extra "orderId". It stays null when the intent lacks that extra and is
   * sent to the server as it is.
   */
  String orderId;
 private UploadApi uploadApi;
  private PickerImageAdapter imageAdapter;

  /**
   * Sets up the toolbar, the image grid and the complete button. The button starts disabled, so
   * nothing can be submitted before onActivityResult adds a picture.
   */
  private void initToolbar() {
    dismissProgress();
    imagesRecyclerView=findViewById(R.id.rv_goods_env_images);
    completeButton=findViewById(R.id.btn_complete);
    completeButton.setEnabled(false);
    checkInfoEditText=findViewById(R.id.et_input_check_info);
    completeButton.setOnClickListener(this);
    imageAdapter = new PickerImageAdapter(this, R.layout.item_image_picker, new ArrayList<>());
    imageAdapter.setOnAddClickListener(new PickerImageAdapter.OnAddClickListener() {
      @Override
      public void onAddClick() {
        // Request code 1024 must match the case in onActivityResult, otherwise picked images are
        // ignored.
        startActivityForResult(
          new Intent(activity, PickImgDialog.class),
          1024
        );
      }
    });
    // Three images per row.
    imagesRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
    imagesRecyclerView.setHasFixedSize(true);
    imagesRecyclerView.setAdapter(imageAdapter);
  }

  private void dismissProgress(){
    toolbar15=findViewById(R.id.mj_school_toolbar);
    toolbarTitle=toolbar15.findViewById(R.id.tv_toolbar_title);
    if (toolbar15 != null) {
      toolbar15.setTitle("");
      toolbarTitle.setText("提醒");
      setSupportActionBar(toolbar15);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      toolbar15.setNavigationIcon(R.drawable.ic_arrow_primary_color_24dp);
    }   
  }
  
  /**
   * Builds the upload chain but starts nothing; the caller subscribes. If the adapter holds only a
   * single null entry, it shows a toast and returns an empty observable. That observable completes
   * without onNext, so the activity stays open.
   */
  public Observable<Void> uploadImages(PickerImageAdapter mImageAdapter,String checkInfo) {
    List<String> localPaths = new ArrayList<>(mImageAdapter.getData());
    if (localPaths.size() == 1 && localPaths.get(0) == null) {
      showToast("请先选择图片!");
      return Observable.empty();
    }

    // With fewer than four entries, the first null entry is dropped before upload, so [a, b, null]
    // becomes [a, b]. With four or more entries, the list is passed on unchanged.
    if (localPaths.size() < 4) {
      localPaths.remove(null);
    }
    // The file upload yields the list of remote URLs, which feeds one checkToSever request with
    // type 2. DataExtractFunc1 then unwraps the response. The whole chain runs on the io scheduler
    // and delivers its results on the main thread.
    return FileUploadUtils.uploadFiles(activity, uploadApi, localPaths)
      .flatMap((Func1<List<String>, Observable<HttpResponse<Void>>>) urlList -> {
        // 上传  成功后调用的api
         CheckToSeverReqPacket packet=new CheckToSeverReqPacket.Builder()
            .orderID(orderId)
            .urls(urlList)
            .checkCode(checkInfo)
            .type(2)
            .build();
        return mjApi.checkToSever(packet);
      })
      .flatMap(new DataExtractFunc1<>())
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread());
  }
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled pick is ignored and leaves the button state unchanged.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case 1024:
          Uri uri = data.getParcelableExtra("pickResultUri");
          imageAdapter.addImage(UriUtils.getPath(activity, uri));
          completeButton.setEnabled(true);
          break;
      }
    }
  }

  @Override
  public void onClick(View v) {
    // The text is read at click time and may be empty. It is sent as the check code without
    // validation.
    String checkInfo=checkInfoEditText.getText().toString();
    addSubscription(
      uploadImages(imageAdapter,checkInfo).subscribe(new ProgressSubscriber<Void>(activity) {
        @Override
        public void onNext(Void next) {
          showToast("图片上传成功");
          finish();
        }
      })
    );
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_exception_check_to_msf);
    Intent intent=this.getIntent();
    if(intent!=null)
      orderId=intent.getStringExtra("orderId");
    uploadApi=MjmhApp.getAppComponent(activity).getUploadApi();
    mjApi=MjmhApp.getAppComponent(activity).getMjApi();
    initToolbar();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Home, the toolbar's up arrow, acts as back. All other items go to the superclass.
    boolean result = true;
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        break;
      default:
        result = super.onOptionsItemSelected(item);
        break;
    }
    return result;
  }
}
