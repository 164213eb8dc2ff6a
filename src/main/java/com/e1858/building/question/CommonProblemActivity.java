/*
 * Screen that lists common questions from a string-array resource. Tapping a row opens
 * ProblemSolutionActivity with the row index, the back button closes the screen, the hotline entry
 * dials only after a confirmation dialog, and the feedback row opens GiveFeedbackActivity without
 * an order id. onCreate sets the content view, colours the status bar, records a preference value
 * and then builds the list.
 */
package com.e1858.building.question;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import android.support.v7.widget.DividerItemDecoration;

import io.github.valvanex.mylibrary.utils.PhoneUtils;
import io.github.valvanex.mylibrary.utils.PreferenceUtils;
import io.github.valvanex.mylibrary.utils.StatusBarUtils;

public class CommonProblemActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.ll_fankui)
    LinearLayout mFacfeedback;

    @BindView(R.id.ib_back)
    ImageButton mFinishBack;

    String[] problems;

    private CommProblemsAdapter adapter;

    /**
     * Builds the question list rather than a toolbar. mRecyclerView must already be bound when
     * this runs, otherwise setLayoutManager throws a NullPointerException.
     */
    private void initToolbar() {
        problems = getApplication().getResources().getStringArray(R.array.common_problem);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new CommProblemsAdapter(this, problems);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        adapter.setOnItemClickListener(new CommProblemsAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(CommonProblemActivity.this, ProblemSolutionActivity.class);
                // The tapped row's index goes under the "position" extra; for example, the third
                // question sends 2.
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.ib_back, R.id.tv_call_customer_service})
    public void OnClick(View v) {
        // Both the back button and the hotline text are routed here and told apart by view id.
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_call_customer_service:
                // The call is placed only from the positive button; the negative button just
                // closes the dialog.
                new MaterialDialog.Builder(activity)
                        .title("呼叫确认")
                        .content("是否要拨打客服热线 400-000-0000")
                        .negativeText(R.string.cancel)
                        .positiveText(R.string.confirm)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                PhoneUtils.call(CommonProblemActivity.this.activity, "400-000-0000");
                            }
                        }).show();
                break;
        }
    }

    @Override
    protected void onViewsBound() {
        StatusBarUtils.setColor(activity, ContextCompat.getColor(activity, R.color.home_status_bar), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_problem);
        onViewsBound();
        // Writes the value 2 under the "is_mask" preference key each time this screen is created.
        PreferenceUtils.put(this, "is_mask", Integer.valueOf(2));
        initToolbar();
    }

    @OnClick(R.id.ll_fankui)
    public void onFeedBack() {
        // A null order id is passed, so the feedback is not tied to any order.
        GiveFeedbackActivity.start(this, null);
    }
}
