/*
 * Feedback form with text limited to 300 characters, a four-column grid of picked images and a
 * post button. The screen is started through start with an "orderID" extra, and onCreate builds
 * the UI only when that extra is present. Tapping an image slot opens PickImgDialog for request
 * 1024, and onActivityResult writes the picked file path into the remembered slot. Posting
 * requires a stored userId and non-empty text. uploadFeedback then uploads the non-empty image
 * paths and posts a packet carrying the returned urls, and success shows a toast and closes the
 * screen. The text and image list are saved and restored across recreation.
 */
package com.e1858.building.question;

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
import com.e1858.building.network.api.MjApi;
import com.e1858.building.network.api.UploadApi;
import com.e1858.building.network.packet.IWantToLearnReqPacket;
import com.e1858.building.order2.adapter.PickerImage3Adapter;
import com.e1858.building.utils.FileUploadUtils;
import com.e1858.building.utils.ProgressSubscriber;
import com.e1858.building.widget.StringUtils;

import rx.Observable;

import io.github.valvanex.mylibrary.pick_img.PickImgDialog;
import io.github.valvanex.mylibrary.utils.PreferenceUtils;
import io.github.valvanex.mylibrary.utils.UriUtils;

import java.util.ArrayList;
import java.util.List;

public class GiveFeedbackActivity extends BaseActivity implements View.OnClickListener, PickerImage3Adapter.OnDeleteListener {

    @BindView(R.id.rv_inf_env_images)
    RecyclerView mRecyclerView;

    /**
     * Slot index of the last tapped image, kept so onActivityResult knows which slot to fill.
     */
    private int selectedIndex;

    private EditText contentEdit;
    private TextView limitCountText;
    private TextView postText;
    /**
     * Comes from the "orderID" extra and may be null when the caller passed no order.
     */
    private String orderNumber;
    private PickerImage3Adapter imageAdapter;
    private MjApi repositoryImpl;
    private UploadApi uploadApi;
    private String content;
    /**
     * Shared by uploadFeedback, onSaveInstanceState and the restore step in onCreate.
     */
    private List<String> feedbackUrls;

    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, GiveFeedbackActivity.class);
        // The key must match the "orderID" check in onCreate, or the form is never built.
        intent.putExtra("orderID", orderId);
        context.startActivity(intent);
    }

    /**
     * Views here are found by id directly, not through the binding, and the text watcher, image
     * listeners and grid are wired up.
     */
    private void initToolbar() {
        ImageButton imageButton = (ImageButton) findViewById(R.id.ib_search);
        contentEdit = (EditText) findViewById(R.id.et_input);
        limitCountText = (TextView) findViewById(R.id.tv_limit_count);
        postText = (TextView) findViewById(R.id.tv_post);
        imageButton.setOnClickListener(this);
        postText.setOnClickListener(this);
        contentEdit.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit enables posting, even one that leaves the field empty; the empty check
                // happens on click.
                GiveFeedbackActivity.this.postText.setEnabled(true);
                editStart = contentEdit.getSelectionStart();
                editEnd = contentEdit.getSelectionEnd();
                limitCountText.setText(temp.length() + "");
                // Example: the caret is at 300 and a 301st character is typed, so editStart and
                // editEnd are both 301. delete(300, 301) removes that character and the caret goes
                // back to 300. setText fires this watcher again, but the text is now 300 long and
                // nothing more is trimmed.
                if (temp.length() > 300) {
                    Toast.makeText(GiveFeedbackActivity.this, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart - 1;
                    contentEdit.setText(s);
                    contentEdit.setSelection(tempSelection);
                }
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list whose capacity is 4.
        imageAdapter = new PickerImage3Adapter(this, R.layout.item_image_picker, new ArrayList<String>(4));
        imageAdapter.setOnImageClickListener(new PickerImage3Adapter.OnImageClickListener() {
            @Override
            public void onImageClick(int index) {
                selectedIndex = index;
                Intent intent = new Intent(activity, PickImgDialog.class);
                // Request code 1024 must match the case in onActivityResult.
                GiveFeedbackActivity.this.startActivityForResult(intent, 1024);
            }
        });
        imageAdapter.setOnDeleteListener(this);
        // This four-column grid replaces the linear manager set earlier, so images lay out four
        // per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(imageAdapter);
    }

    /**
     * Example: images ["a", "", "b", ""]. At i = 1 the empty entry is removed and i-- makes the
     * loop check index 1 again, which now holds "b". This leaves ["a", "b"]. Without the
     * decrement, the entry that slides into a removed slot would be skipped.
     */
    public Observable<Void> uploadFeedback(PickerImage3Adapter adapter, final String workerId, final String content) {
        feedbackUrls = new ArrayList<>(adapter.getImages());
        for (int i = 0; i < feedbackUrls.size(); i++) {
            if (TextUtils.isEmpty(feedbackUrls.get(i))) {
                feedbackUrls.remove(i);
                i--;
            }
        }
        return FileUploadUtils.uploadFiles(activity, uploadApi, feedbackUrls)
                .flatMap(new rx.functions.Func1<List<String>, Observable<HttpResponse<Void>>>() {
                    @Override
                    public Observable<HttpResponse<Void>> call(List<String> urls) {
                        // workerId is the stored userId passed from onClick, and urls are the
                        // uploaded addresses returned by FileUploadUtils, not the local paths.
                        IWantToLearnReqPacket packet = new IWantToLearnReqPacket.Builder()
                                .workerID(workerId)
                                .content(content)
                                .feedBackType(2)
                                .orderNumber(orderNumber)
                                .urls(urls)
                                .build();
                        return repositoryImpl.postInfo(packet);
                    }
                })
                .flatMap(new DataExtractFunc1<Void>())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    public void onDelete(int position) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the slot unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1024:
                    // The picker returns a Uri under "pickResultUri"; it is turned into a file
                    // path before being stored in the selected slot.
                    Uri uri = data.getParcelableExtra("pickResultUri");
                    String realPath = UriUtils.getPath(activity, uri);
                    imageAdapter.setImageAt(selectedIndex, realPath);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_search:
                finish();
                break;
            case R.id.tv_post:
                String token = PreferenceUtils.getString(MjmhApp.getInstance(), "userId", "");
                // An empty stored userId counts as logged out and stops the post before anything
                // is uploaded.
                if ("".equals(token)) {
                    Toast.makeText(this, "请先登录App。", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The content field is assigned only here and on restore, so onSaveInstanceState
                // saves the text as it stood at the last post attempt.
                content = contentEdit.getText().toString();
                if (StringUtils.isEmpty(content)) {
                    Toast.makeText(this, "请先输入反馈内容。", Toast.LENGTH_SHORT).show();
                    return;
                }

                addSubscription(uploadFeedback(imageAdapter, token, content)
                        .subscribe(new ProgressSubscriber<Void>(activity) {
                            @Override
                            public void onError(Throwable e) {
                                // super.onError runs first so ProgressSubscriber's own handling
                                // happens before the failure toast.
                                super.onError(e);
                                GiveFeedbackActivity.this.showToast("反馈失败，请重试。");
                            }

                            @Override
                            public void onNext(Void aVoid) {
                                GiveFeedbackActivity.this.showToast("反馈已提交，请等待。");
                                GiveFeedbackActivity.this.finish();
                            }
                        }));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_give_feedback);
        uploadApi = MjmhApp.getAppComponent(activity).getUploadApi();
        repositoryImpl = MjmhApp.getAppComponent(activity).getMjApi();
        Intent intent = getIntent();
        // Without the extra the views are never looked up, which is why onSaveInstanceState checks
        // imageAdapter for null.
        if (intent != null && intent.hasExtra("orderID")) {
            orderNumber = intent.getStringExtra("orderID");
            initToolbar();
            // Restoring must follow initToolbar, because contentEdit and imageAdapter are created
            // there.
            if (savedInstanceState != null) {
                content = savedInstanceState.getString("content");
                feedbackUrls = savedInstanceState.getStringArrayList("feedback");

                contentEdit.setText(content);
                imageAdapter.restoreImages(feedbackUrls);
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("content", content);
        // When imageAdapter is null, the previously held feedbackUrls, possibly null, is saved
        // instead.
        if (imageAdapter != null) {
            feedbackUrls = new ArrayList<>(imageAdapter.getImages());
        }
        // The cast holds because every list assigned to feedbackUrls in this class is an
        // ArrayList.
        outState.putStringArrayList("feedback", (ArrayList<String>) feedbackUrls);
        super.onSaveInstanceState(outState);
    }
}
