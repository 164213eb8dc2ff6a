/*
 * Shows the user's wallet figures and lets them request a cash withdrawal. onCreate labels each
 * row and then fetches the worker's name, number, wallet balance and deposit amount.
 * showEnchashmentInfo writes those figures into the value labels. doCash takes a View, reads the
 * amount row's editable field, and rejects empty, unparsable or non-positive input with a toast.
 * Any other amount is posted as an EnchashmentRequest, and CashSubmitCallback receives the
 * response.
 */
package com.e1858.building.wallet;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.httppackage.EnchashmentRequest;
import com.e1858.building.httppackage.EnchashmentResponse;
import com.e1858.building.httppackage.GetEnchashmentInfoRequest;
import com.e1858.building.httppackage.GetEnchashmentInfoResponse;
import com.e1858.building.net.HttpPacketClient;

public class CashActivity extends BaseActivity {

	/**
	 * Rows reuse one item layout with a key label and a value view; in the cash amount row the
	 * value view is an EditText.
	 */
	private View workerNameRow;
	private View accountNumberRow;
	private View purseMoneyRow;
	private View pledgeMoneyRow;
	private View cashAmountRow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cash);

		initViews();

		loadEnchashmentInfo();
	}

	/**
	 * The amount row's value view is cast to TextView for setInputType and to EditText for the
	 * hint, so it must be an EditText. The input type allows digits and a decimal point but no
	 * minus sign.
	 */
	private void initViews() {
		workerNameRow = findViewById(2131558556);
		accountNumberRow = findViewById(R.id.activity_cash_lyo_account_number);
		purseMoneyRow = findViewById(R.id.activity_cash_lyo_purse_money);
		pledgeMoneyRow = findViewById(R.id.activity_cash_lyo_pledge_money);
		cashAmountRow = findViewById(R.id.activity_cash_lyo_cash_amount);

		((TextView) workerNameRow
				.findViewById(R.id.list_item_purse_record_key_tv_detail))
				.setText("工人姓名");
		((TextView) accountNumberRow
				.findViewById(R.id.list_item_purse_record_key_tv_detail))
				.setText("账户编号");
		((TextView) purseMoneyRow
				.findViewById(R.id.list_item_purse_record_key_tv_detail))
				.setText("钱包余额");
		((TextView) pledgeMoneyRow
				.findViewById(R.id.list_item_purse_record_key_tv_detail))
				.setText("保证金额");
		((TextView) cashAmountRow
				.findViewById(R.id.list_item_purse_record_key_tv_detail))
				.setText("取现金额");
		((TextView) cashAmountRow
				.findViewById(R.id.list_item_purse_record_value_tv_detail))
				.setInputType(InputType.TYPE_CLASS_NUMBER
						| InputType.TYPE_NUMBER_FLAG_DECIMAL);
		((EditText) cashAmountRow
				.findViewById(R.id.list_item_purse_record_value_tv_detail))
				.setHint("请输入金额");
	}

	/**
	 * The response is handled by EnchashmentInfoCallback, so the value labels stay empty until it
	 * acts.
	 */
	private void loadEnchashmentInfo() {
		EnchashmentInfoCallback dataCallback = new EnchashmentInfoCallback(this);
		GetEnchashmentInfoRequest request = new GetEnchashmentInfoRequest();
		HttpPacketClient.postPacketAsynchronous(request,
				GetEnchashmentInfoResponse.class, dataCallback, true);
	}

	/**
	 * A null name or number becomes an empty string, and both amounts get two decimals, so a
	 * balance of 100 shows as 100.00.
	 */
	public void showEnchashmentInfo(GetEnchashmentInfoResponse response) {
		((TextView) workerNameRow
				.findViewById(R.id.list_item_purse_record_value_tv_detail))
				.setText(response.getWorkerName() == null ? "" : response
						.getWorkerName());
		((TextView) accountNumberRow
				.findViewById(R.id.list_item_purse_record_value_tv_detail))
				.setText(response.getWorkerNumber() == null ? "" : response
						.getWorkerNumber());
		((TextView) purseMoneyRow
				.findViewById(R.id.list_item_purse_record_value_tv_detail))
				.setText(String.format("%.2f", response.getPurseMoney()));
		((TextView) pledgeMoneyRow
				.findViewById(R.id.list_item_purse_record_value_tv_detail))
				.setText(String.format("%.2f", response.getPledgeMoney()));
	}

	/**
	 * 申请提现
	 */
	public void doCash(View view) {
		String amountText = ((EditText) cashAmountRow
				.findViewById(R.id.list_item_purse_record_value_tv_detail))
				.getText().toString().trim();
		// The text is trimmed first, so input made only of spaces counts as empty.
		if (TextUtils.isEmpty(amountText)) {
			showToast("请输入取现金额");
		} else {
			float amount;
			try {
				// Float.valueOf also accepts forms such as "1e2", so some input the keyboard would
				// not produce can still parse. A NumberFormatException falls back to 0, which the
				// check below rejects.
				amount = Float.valueOf(amountText);
			} catch (NumberFormatException e) {
				// 无法解析的输入按无效金额处理
				amount = 0;
			}
			// Zero, negative and NaN values all fail this test; "0.00" parses to 0 and gets the
			// invalid-amount toast.
			if (amount > 0) {
				CashSubmitCallback dataCallback = new CashSubmitCallback(this);

				EnchashmentRequest request = new EnchashmentRequest();
				// The float is sent as parsed and is not rounded to two decimals here.
				request.setMoney(amount);
				HttpPacketClient.postPacketAsynchronous(request,
						EnchashmentResponse.class, dataCallback, true);
			} else {
				showToast("请输入正确的金额");
			}
		}
	}
}
