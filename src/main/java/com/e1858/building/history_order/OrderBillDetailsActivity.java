/*
 * Shows one deduction passed in the intent extra. start puts the SettlementDeductionPO into the
 * "deduction" extra, and onCreate reads it back and hands it to bindDeduction, which fills the
 * four bound text views.
 */
package com.e1858.building.history_order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.data.bean.SettlementDeductionPO;

import java.text.DecimalFormat;

/**
 * Deduction bill details: settlement number, creation time, deducted amount, reason of the
 * deduction. A tap anywhere closes it. Needs the "deduction" extra; closes at once without it.
 */
public class OrderBillDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_serial_number)
    TextView mTvSerialNum;
    @BindView(R.id.tv_create_order_time)
    TextView mTvCreateTime;
    @BindView(R.id.tv_bill_amount)
    TextView mTvBill;
    @BindView(R.id.tv_service_charge)
    TextView mTvServiceCharge;

    /**
     * Thousands grouping, two decimals, e.g. 1234.5 shows as "1,234.50"
     */
    private DecimalFormat moneyFormat = new DecimalFormat("###,###,##0.00");

    public static void start(Context context, SettlementDeductionPO deduction) {
        Intent intent = new Intent(context, OrderBillDetailsActivity.class);
        // The PO is stored as a Serializable extra, matching the getSerializableExtra cast in
        // onCreate.
        intent.putExtra("deduction", deduction);
        context.startActivity(intent);
    }

    private void bindDeduction(SettlementDeductionPO deduction) {
        mTvSerialNum.setText(deduction.getSettlementTimes());
        mTvCreateTime.setText(deduction.getCreateTime());
        // The payable amount goes through moneyFormat first, so format_deduction_payable receives
        // text rather than a number.
        mTvBill.setText(getString(R.string.format_deduction_payable, moneyFormat.format(deduction.getPayable())));
        mTvServiceCharge.setText(deduction.getReason());
    }

    /**
     * Being public and taking a View lets this serve as a click handler set from a layout; it
     * ignores which view was tapped.
     */
    public void onClick(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_bill_details);
        Intent intent = getIntent();
        SettlementDeductionPO deduction = intent == null ? null
                : (SettlementDeductionPO) intent.getSerializableExtra("deduction");
        // A missing intent or extra returns before bindDeduction, which would otherwise
        // dereference null.
        if (deduction == null) {
            finish();
            return;
        }
        bindDeduction(deduction);
    }
}
