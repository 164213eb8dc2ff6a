/*
 * Lets the user type a request and post it as feedback through the repository. A tap on the post
 * button sends the trimmed text with the stored user id; blank text sends nothing. On success a
 * dialog appears whose positive button leaves the screen, and on failure a toast appears. Both
 * callbacks return early once the activity is finishing.
 */
package com.e1858.building.course;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;

import io.github.valvanex.mylibrary.utils.PreferenceUtils;

public class PostInfoActivity extends BaseActivity implements View.OnClickListener {
    Toolbar toolbar;
    TextView titleView;
    EditText contentInput;
    Button postButton;


    private void initViews() {
        initToolbar();
        contentInput = (EditText) findViewById(R.id.et_infomation_post);
        postButton = (Button) findViewById(R.id.bt_post);
        // This is the only view registered with the click listener, so onClick needs no id check.
        postButton.setOnClickListener(this);
    }

    /**
     * Replaces the built-in title with the heading in the custom title view and shows an up arrow,
     * which onOptionsItemSelected handles.
     */
    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.mj_school_toolbar);
        titleView = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
        if (toolbar != null) {
            toolbar.setTitle("");
            titleView.setText("我想要学");
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_primary_color_24dp);
        }
    }

    @Override
    public void onClick(View view) {
        String content = contentInput.getText().toString().trim();
        // Whitespace-only input trims to empty and is ignored without any message.
        if (! TextUtils.isEmpty(content)) {
            // Empty string when no user id is stored.
            String userId = PreferenceUtils.getString(MjmhApp.getInstance(), "userId", "");
            MjmhApp.getAppComponent(this).getMjRepository()
                    .postFeedback(userId, content, 1)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new rx.Subscriber<Void>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Skips the toast once the activity is closing, so no UI is raised for
                            // a screen being torn down.
                            if (PostInfoActivity.this.isFinishing()) {
                                return;
                            }
                            Toast.makeText(PostInfoActivity.this, "提交失败，请重试。", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(Void aVoid) {
                            // The same guard keeps the success dialog from being built on a
                            // closing activity.
                            if (PostInfoActivity.this.isFinishing()) {
                                return;
                            }
                            // The negative button only closes the dialog; the positive button also
                            // calls onBackPressed to leave the screen.
                            new MaterialDialog.Builder(activity)
                                    .title("提示")
                                    .content("提交成功。")
                                    .negativeText("取消")
                                    .positiveText("谢谢您的反馈！")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                            onBackPressed();
                                        }
                                    })
                                    .show();
                        }
                    });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_info);
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
