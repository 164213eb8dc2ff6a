/*
 * Shows the details of one transaction log entry passed in through the "transactionLog" extra.
 * onCreate finishes at once when that extra is absent. Otherwise initToolbar titles each bound row
 * and records its content TextView by row ID, and dismissProgress fills those TextViews. Bank
 * name, card number and payee rows are filled only for transaction type 5; for other types the
 * bank_info container is hidden.
 */
package com.e1858.building.wallet.transaction_log;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.data.bean.TransactionLogPO;

import io.github.valvanex.mylibrary.utils.Preconditions;

import java.util.List;

public class TransactionDetailActivity extends BaseActivity {

    @BindView(R.id.bank_info)
    View mBankInfoContainer;

    @BindViews({R.id.transaction_li_amount, R.id.transaction_li_cardholder_name, R.id.transaction_li_bank_name,
            R.id.transaction_li_bankcard_number, R.id.transaction_li_name,
            R.id.transaction_li_apply_time, R.id.transaction_li_status, R.id.transaction_li_serial_number})
    List<View> mListItems;

    /**
     * Static and reloaded by each initToolbar; indexed by row position, so
     * transaction_detail_item_titles needs at least eight entries.
     */
    public static String[] titles;
    private TransactionLogPO transactionLog;
    /**
     * Pattern for DateFormat.format: year, month and day, then time on a 24-hour clock, each field
     * zero-padded.
     */
    public String dateFormat = "yyyy-MM-dd HH:mm:ss";
    private SparseArray<TextView> textViews = new SparseArray<>();

    public static void start(Context context, TransactionLogPO transactionLogPO) {
        Preconditions.checkNotNull(transactionLogPO);
        Intent intent = new Intent(context, TransactionDetailActivity.class);
        intent.putExtra("transactionLog", transactionLogPO);
        context.startActivity(intent);
    }

    private void initToolbar() {
        titles = getResources().getStringArray(R.array.transaction_detail_item_titles);
        ButterKnife.apply(mListItems, itemAction);
    }

    final ButterKnife.Action<View> itemAction = new ButterKnife.Action<View>() {
        @Override
        public void apply(View view, int index) {
            TextView tvTitle = ButterKnife.findById(view, R.id.li_tv_title);
            TextView tvContent = ButterKnife.findById(view, R.id.li_tv_content);
            tvTitle.setText(titles[index]);
            textViews.put(view.getId(), tvContent);
        }
    };

    /**
     * Runs after initToolbar. Its first statement replaces the amount row's title from the array
     * with the transaction name, and every textViews lookup needs the entries itemAction stored.
     */
    private void dismissProgress() {
        ((TextView)mListItems.get(0).findViewById(R.id.li_tv_title)).setText(transactionLog.getTransactionName());

        textViews.get(R.id.transaction_li_amount).setText(getString(R.string.format_amount, transactionLog.getAmount()));

        textViews.get(R.id.transaction_li_name).setText(transactionLog.getTransactionName());
        // getCreateTimes is passed to DateFormat.format, so the shown time follows the dateFormat
        // pattern.
        textViews.get(R.id.transaction_li_apply_time).setText(DateFormat.format(dateFormat, transactionLog.getCreateTimes()));
        textViews.get(R.id.transaction_li_status).setText(transactionLog.getTakeStatusName());
        textViews.get(R.id.transaction_li_serial_number).setText(transactionLog.getSysTradeNumber());

        // Only type 5 fills the three bank rows; for any other type they keep their layout text
        // and the bank_info container is hidden instead.
        if (transactionLog.getTransactionType() == 5) {
            textViews.get(R.id.transaction_li_bank_name).setText(transactionLog.getTradeBankName());
            textViews.get(R.id.transaction_li_bankcard_number).setText(transactionLog.getCardNumber());
            textViews.get(R.id.transaction_li_cardholder_name).setText(transactionLog.getPayeeName());
        } else {
            mBankInfoContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_detail);
        Intent intent = getIntent();
        // Without the extra, the screen closes without filling any row.
        if (intent != null && intent.hasExtra("transactionLog")) {
            transactionLog = intent.getParcelableExtra("transactionLog");
            initToolbar();
            dismissProgress();
        } else {
            finish();
        }
    }

}
