/*
 * Lets a user add text and a grid of images to the help request named by the "msgId" extra, then
 * post them. onCreate gets the upload and order APIs and reads msgId; only when msgId is present
 * does it build the views through initToolbar and restore saved state. Tapping a grid slot opens
 * PickImgDialog with request code 1024, and selectedImageIndex remembers which slot the result
 * fills. Tapping post runs uploadFeedback, which uploads the non-empty image paths and then sends
 * the reply together with the uploaded list.
 */
package com.e1858.building.seek_help;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.HttpResponse;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.network.api.UploadApi;
import com.e1858.building.network.packet.MsgPOPacket;
import com.e1858.building.order2.adapter.PickerImage3Adapter;
import com.e1858.building.utils.FileUploadUtils;
import com.e1858.building.utils.ProgressSubscriber;
import com.e1858.building.widget.StringUtils;

import rx.Observable;

import io.github.valvanex.mylibrary.pick_img.PickImgDialog;
import io.github.valvanex.mylibrary.utils.UriUtils;

import java.util.ArrayList;
import java.util.List;

public class SupplementContentActivity extends BaseActivity implements View.OnClickListener, PickerImage3Adapter.OnDeleteListener {


    private PickerImage3Adapter imageAdapter;
    private EditText contentInput;
    private TextView limitCountView;
    private TextView postView;
    private String msgId;
    private String content;
    /**
     * Holds either the filtered list from the last uploadFeedback call or the list restored from
     * saved state.
     */
    private List<String> feedbackList;
    /**
     * Set when a slot is tapped and read when the picker returns, so it must not change between
     * those two steps.
     */
    private int selectedImageIndex;
    @BindView(R.id.rv_inf_env_images)
    RecyclerView mRecyclerView;
    private OrderApi orderApi;
    private UploadApi uploadApi;


    /**
     * Callers must supply msgId; without it onCreate returns before any view is wired.
     */
    public static void start(Context context, String msgId) {
        Intent intent = new Intent(context, SupplementContentActivity.class);
        intent.putExtra("msgId",msgId);

        context.startActivity(intent);
    }



    /**
     * Relies on mRecyclerView already being bound, since it is dereferenced here without a check.
     */
    private void initToolbar() {

        ImageButton backViewButton = (ImageButton) findViewById(R.id.ib_search);

        contentInput = (EditText) findViewById(R.id.et_input);
        limitCountView = (TextView) findViewById(R.id.tv_limit_count);
        postView = (TextView) findViewById(R.id.tv_post);

        backViewButton.setOnClickListener(this);
        postView.setOnClickListener(this);

        contentInput.addTextChangedListener(new TextWatcher() {
            private CharSequence previousText;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                // The s passed in is the EditText's own Editable, so previousText tracks the live
                // text and its length in afterTextChanged is the new length.
                this.previousText = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Post is enabled on any change, even clearing the text; the empty check happens
                // in onClick.
                postView.setEnabled(true);

                // The selection is read after the edit, so for one typed character the caret sits
                // just after it. For example, typing the 301st character leaves the caret at 301,
                // and delete(300, 301) removes that character.
                selectionStart = contentInput.getSelectionStart();
                selectionEnd = contentInput.getSelectionEnd();

                // The counter shows the live text length, for example 301 just after the limit is
                // passed.
                limitCountView.setText(previousText.length() + "");

                // Limit the input to 300 characters
                if(previousText.length() > 300) {
                    Toast.makeText(SupplementContentActivity.this, "你输入的字数已经超过了限制！",
                            Toast.LENGTH_SHORT)
                            .show();
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    contentInput.setText(s);
                    contentInput.setSelection(tempSelection);
                }
            }
        });


        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        imageAdapter = new PickerImage3Adapter(this, R.layout.item_image_picker, new ArrayList<String>(4));
        imageAdapter.setOnImageClickListener(new PickerImage3Adapter.OnImageClickListener() {
            @Override
            public void onImageClick(int position) {
                selectedImageIndex = position;
                // 1024 must match the case in onActivityResult that stores the pick into
                // selectedImageIndex.
                startActivityForResult(new Intent(activity, PickImgDialog.class), 1024);
            }
        });
        imageAdapter.setOnDeleteListener(this);

        // This replaces the linear manager set earlier, so images are laid out four per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(imageAdapter);

    }

    public Observable<Void> uploadFeedback(PickerImage3Adapter adapter, final String reply) {

        // Copying the list means the filtering below leaves the adapter's own images unchanged.
        // onSaveInstanceState stores the adapter's images instead.
        feedbackList = new ArrayList<>(adapter.getImages());
        // Stepping i back after a removal rechecks the element that shifted into that index. For
        // example, ["a","","","b"] becomes ["a","b"].
        for (int i = 0; i < feedbackList.size(); i++) {
            if (TextUtils.isEmpty(feedbackList.get(i))) {
                feedbackList.remove(i);
                i--;
            }
        }

        // Upload the images first, then send the reply with the uploaded image list
        return FileUploadUtils.uploadFiles(activity, uploadApi, feedbackList)
                .flatMap(new rx.functions.Func1<List<String>, Observable<HttpResponse<Void>>>() {
                    // list is whatever FileUploadUtils.uploadFiles emits for the filtered paths,
                    // and it is sent with the reply text and msgId as the problem id.
                    public Observable<HttpResponse<Void>> call(List<String> list) {
                        MsgPOPacket feedbackPacket = new MsgPOPacket.Builder().replyMsg(reply)
                                .imgs(list).problemID(msgId).build();
                        return SupplementContentActivity.this.orderApi.getHelpReply(feedbackPacket);
                    }
                }).flatMap(new DataExtractFunc1()).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    public void onDelete(int position) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1024:
                    // With RESULT_OK the picker is expected to return data carrying
                    // "pickResultUri", which is converted to a file path for the chosen slot.
                    Uri pickedUri = data.getParcelableExtra("pickResultUri");
                    imageAdapter.setImageAt(selectedImageIndex, UriUtils.getPath(activity, pickedUri));
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.ib_search:
                finish();
                break;

            case R.id.tv_post:

                content = contentInput.getText().toString();

                // Empty text stops the post with a toast, so no upload runs without reply content.
                if (StringUtils.isEmpty(content)) {
                    Toast.makeText(this, "请先输入反馈内容。", Toast.LENGTH_SHORT).show();
                    return;
                }

                addSubscription(uploadFeedback(imageAdapter, content).subscribe(new ProgressSubscriber<Void>
                        (activity) {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Void result) {

                        showToast("反馈已提交，请等待。");

                        // The activity closes only after onNext, that is, after the reply request
                        // has produced a result.
                        SupplementContentActivity.this.finish();
                    }
                }));

                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplement_content);

        uploadApi = MjmhApp.getAppComponent
                (activity).getUploadApi();
        orderApi = MjmhApp.getAppComponent(activity).getOrderApi();

        Intent intent = this.getIntent();
        // Returning here also skips the saved-state restore, leaving imageAdapter null, which
        // onSaveInstanceState handles.
        if (intent == null || !intent.hasExtra("msgId")) {
            return;
        }
        msgId = intent.getStringExtra("msgId");
        initToolbar();

        // feedback holds the adapter's images as they were when the state was saved.
        if (savedInstanceState != null) {
            content = savedInstanceState.getString("content");
            feedbackList = savedInstanceState.getStringArrayList("feedback");
            contentInput.setText(content);
            imageAdapter.restoreImages(feedbackList);

        }

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // content is updated only when post is tapped or state is restored, so the saved text may
        // differ from what is currently in the input.
        outState.putString("content", content);
        // The adapter's images are saved unfiltered so empty slots keep their positions. When
        // onCreate returned early the adapter is null and the feedbackList field is saved instead.
        outState.putStringArrayList("feedback", imageAdapter != null
                ? new ArrayList<String>(imageAdapter.getImages()) : (ArrayList) feedbackList);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restoration is done in onCreate, after initToolbar has created the views it fills.
        super.onRestoreInstanceState(savedInstanceState);

    }
}
