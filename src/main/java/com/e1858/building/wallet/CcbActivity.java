/*
 * Shows the user's linked bank card details and, in the other mode, lets them associate a card by
 * its number. The RelateCCBAccount extra picks the mode: when true, the associated-number row is
 * shown and the input row and button are hidden; otherwise the reverse. onCreate starts the
 * account-info fetch, and then initViews builds the rows. showCcbAccountInfo writes response
 * fields into the value labels, and associateCcbAccount posts a card number for
 * CcbAssociateCallback.
 */
package com.e1858.building.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.httppackage.AssociateCCBAccountRequest;
import com.e1858.building.httppackage.AssociateCCBAccountResponse;
import com.e1858.building.httppackage.GetMyCCBAccountInfoRequest;
import com.e1858.building.httppackage.GetMyCCBAccountInfoResponse;
import com.e1858.building.net.HttpPacketClient;

public class CcbActivity extends BaseActivity {

	private View workerNameRow;
	private View idNumberRow;
	private View cardholderRow;
	private View cardNumberRow;
	private View associateNumberRow;

	/**
	 * Package-private, unlike the other row fields, so other classes in this package can read it.
	 */
	View inputCardRow;

	/**
	 * False when the intent has no RelateCCBAccount extra, which selects the card-input mode.
	 */
	private boolean relateCcbAccount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_relate_cbb);

		// Read before initViews, which uses it to choose which rows are visible.
		relateCcbAccount = getIntent().getBooleanExtra("RelateCCBAccount",
				false);

		// The fetch starts before initViews assigns the row fields. showCcbAccountInfo
		// dereferences those fields, so it depends on initViews having run first.
		loadCcbAccountInfo();

		initViews();
	}

	private void initViews() {
		workerNameRow = findViewById(2131558556);
		idNumberRow = findViewById(R.id.activity_ccb_lyo_id_card);
		cardholderRow = findViewById(R.id.activity_ccb_lyo_cardholder);
		cardNumberRow = findViewById(R.id.activity_ccb_lyo_card_number);

		Button associateButton = (Button) findViewById(R.id.activity_ccb_btn_associate);
		associateButton.setOnClickListener(new CcbButtonClickListener(this));

		// Only this row's value hint is set; no key label is assigned to it.
		inputCardRow = findViewById(R.id.activity_ccb_lyo_input_card_number);
		((TextView) inputCardRow
				.findViewById(R.id.list_item_purse_record_value_tv_detail))
				.setHint("请输入卡号");

		associateNumberRow = findViewById(R.id.activity_ccb_lyo_associate_number);

		// Both modes set all three visibilities explicitly, so the result does not depend on the
		// layout's defaults.
		if (relateCcbAccount) {
			associateButton.setVisibility(View.GONE);
			inputCardRow.setVisibility(View.GONE);
			associateNumberRow.setVisibility(View.VISIBLE);
		} else {
			associateButton.setVisibility(View.VISIBLE);
			inputCardRow.setVisibility(View.VISIBLE);
			associateNumberRow.setVisibility(View.GONE);
		}

		((TextView) workerNameRow
				.findViewById(R.id.list_item_purse_record_key_tv_detail))
				.setText("工人姓名");
		((TextView) idNumberRow
				.findViewById(R.id.list_item_purse_record_key_tv_detail))
				.setText("身份证号");
		((TextView) cardholderRow
				.findViewById(R.id.list_item_purse_record_key_tv_detail))
				.setText("持卡人");
		((TextView) cardNumberRow
				.findViewById(R.id.list_item_purse_record_key_tv_detail))
				.setText("卡号");
		((TextView) associateNumberRow
				.findViewById(R.id.list_item_purse_record_key_tv_detail))
				.setText("建行账号");
	}

	private void loadCcbAccountInfo() {
		CcbAccountInfoCallback dataCallback = new CcbAccountInfoCallback(this);
		GetMyCCBAccountInfoRequest request = new GetMyCCBAccountInfoRequest();
		HttpPacketClient.postPacketAsynchronous(request,
				GetMyCCBAccountInfoResponse.class, dataCallback, true);
	}

	/**
	 * Posts the card number as given, with no format or emptiness check in this method.
	 */
	final void associateCcbAccount(String cardNumber) {
		CcbAssociateCallback dataCallback = new CcbAssociateCallback(this);
		AssociateCCBAccountRequest request = new AssociateCCBAccountRequest();
		request.setCardNumber(cardNumber);
		HttpPacketClient.postPacketAsynchronous(request,
				AssociateCCBAccountResponse.class, dataCallback, true);
	}

	/**
	 * Null fields become a single space, not an empty string. The associated-number row is filled
	 * even when it is hidden.
	 */
	public void showCcbAccountInfo(GetMyCCBAccountInfoResponse response) {
		((TextView) workerNameRow
				.findViewById(R.id.list_item_purse_record_value_tv_detail))
				.setText(response.getWorkerName() == null ? " " : response
						.getWorkerName());
		((TextView) idNumberRow
				.findViewById(R.id.list_item_purse_record_value_tv_detail))
				.setText(response.getWorkerIDCard() == null ? " " : response
						.getWorkerIDCard());
		((TextView) cardholderRow
				.findViewById(R.id.list_item_purse_record_value_tv_detail))
				.setText(response.getCardholder() == null ? " " : response
						.getCardholder());
		((TextView) cardNumberRow
				.findViewById(R.id.list_item_purse_record_value_tv_detail))
				.setText(response.getCardNumber() == null ? " " : response
						.getCardNumber());
		((TextView) associateNumberRow
				.findViewById(R.id.list_item_purse_record_value_tv_detail))
				.setText(response.getAssociateNumber() == null ? " " : response
						.getAssociateNumber());
	}
}
