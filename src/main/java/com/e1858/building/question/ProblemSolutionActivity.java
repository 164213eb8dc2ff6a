/*
 * Shows the answer to one common question, picked by the integer "position" extra that indexes two
 * string arrays, with a back button and a button that offers to call the hotline. onCreate reads
 * the position after setContentView, then initToolbar fills the title and the answer; taps on the
 * two buttons reach OnClick.
 */
package com.e1858.building.question;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;

import io.github.valvanex.mylibrary.utils.PhoneUtils;

public class ProblemSolutionActivity extends BaseActivity {
    @BindView(R.id.li_tv_title)
    TextView mProblemTitle;
    @BindView(R.id.tv_solution)
    TextView mProblemSolution;
    @BindView(R.id.ib_back)
    ImageButton mFinishBack;
    @BindView(R.id.li_right_icon)
    ImageView mRightIcon;
    @BindView(R.id.tv_call_customer_service)
    TextView mTelePhone;
    /**
     * Index into both common_problem and common_problem_solution; it is -1 when the intent has no
     * "position" extra, and then the layout's own texts and the right icon are left as they are.
     */
    private int problemPosition;

    private void initToolbar() {
        // Both arrays are read at the same index, so they must stay parallel; a position past the
        // end of either one throws ArrayIndexOutOfBoundsException.
        if (problemPosition != -1) {
            mProblemTitle.setText(getApplication().getResources().getStringArray(R.array.common_problem)[problemPosition]);
            mProblemSolution.setText(getApplication().getResources().getStringArray(R.array.common_problem_solution)[problemPosition]);
            mRightIcon.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.ib_back, R.id.tv_call_customer_service})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_call_customer_service:
                // Only the positive button dials. The number in the dialog text and the number
                // passed to dial are separate literals, so they must be changed together.
                new MaterialDialog.Builder(activity)
                        .title("呼叫确认")
                        .content("是否要拨打客服热线 400-555-0100")
                        .negativeText(R.string.cancel)
                        .positiveText(R.string.confirm)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                PhoneUtils.dial(activity, "400-555-0100");
                            }
                        })
                        .show();
                break;
            default:
                break;

        }
    }


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem_solution);
        Intent intent = getIntent();
        if (intent != null) {
            problemPosition = intent.getIntExtra("position", -1);
        }
        // Must run after setContentView, because it writes into views of this layout.
        initToolbar();

    }
}
