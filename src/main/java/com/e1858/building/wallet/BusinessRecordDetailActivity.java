/*
 * Shows one trade record in detail. onCreate inflates the layout, and initViews looks up the row
 * views and fills each row's key label. onCreate then reads the TradeRecordInfoID extra and posts
 * a detail request whose answer goes to RecordDetailCallback. showRecord fills the value labels
 * from a TradeRecordInfo. The row fields are shared by initViews and showRecord, so initViews must
 * run before any record is shown.
 */
package com.e1858.building.wallet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.e1858.building.R;
import com.e1858.building.util.TradeTypeText;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.bean.TradeRecordInfo;
import com.e1858.building.httppackage.GetTradeRecordDetailRequest;
import com.e1858.building.httppackage.GetTradeRecordDetailResponse;
import com.e1858.building.net.HttpPacketClient;

public class BusinessRecordDetailActivity extends BaseActivity {

	/**
	 * Each row is an item layout with a key label and a value label, both found by the shared
	 * list_item_purse_record ids.
	 */
	private View cashRow;
	private View otherNameRow;
	private View bankNameRow;
	private View bankCardRow;
	private View tradeTypeRow;
	private View tradeTimeRow;
	private View checkNumberRow;

	/**
	 * Holds the bank name and bank card rows and is shown only when both values are present.
	 */
	private LinearLayout bankInfoLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_record_detail);

		initViews();

		// Without an intent nothing is requested. A missing extra makes getStringExtra return
		// null, and that null id is still sent.
		if (getIntent() != null) {
			// 交易记录ID
			String recordID = getIntent().getStringExtra(
					"TradeRecordInfoID");

			loadRecordDetail(recordID);
		}
	};

	private void initViews() {
		cashRow = findViewById(R.id.activity_business_detail_brd_lyo_cash);
		otherNameRow = findViewById(R.id.activity_business_detail_brd_lyo_other_name);
		bankNameRow = findViewById(R.id.activity_business_detail_brd_lyo_bank_name);
		bankCardRow = findViewById(R.id.activity_business_detail_brd_lyo_bank_card);
		tradeTypeRow = findViewById(R.id.activity_business_detail_brd_lyo_trade_type);
		tradeTimeRow = findViewById(R.id.activity_business_detail_brd_lyo_trade_time);
		checkNumberRow = findViewById(R.id.activity_business_detail_brd_lyo_check_number);

		bankInfoLayout = (LinearLayout) findViewById(R.id.aty_business_recode_detail_layout_bank_info);

		// The same child id is hidden in the cash, other-name, bank-name and bank-card rows only;
		// the trade type, time and check number rows keep it.
		cashRow.findViewById(2131558516)
				.setVisibility(View.GONE);
		otherNameRow.findViewById(2131558516)
				.setVisibility(View.GONE);
		bankNameRow.findViewById(2131558516)
				.setVisibility(View.GONE);
		bankCardRow.findViewById(2131558516)
				.setVisibility(View.GONE);

		((TextView) cashRow
				.findViewById(R.id.list_item_purse_record_key_tv_detail))
				.setText("取现");
		((TextView) otherNameRow
				.findViewById(R.id.list_item_purse_record_key_tv_detail))
				.setText("对方姓名");
		((TextView) bankNameRow
				.findViewById(R.id.list_item_purse_record_key_tv_detail))
				.setText("银行账户");
		((TextView) bankCardRow
				.findViewById(R.id.list_item_purse_record_key_tv_detail))
				.setText("银行账号");
		((TextView) tradeTypeRow
				.findViewById(R.id.list_item_purse_record_key_tv_detail))
				.setText("交易类型");
		((TextView) tradeTimeRow
				.findViewById(R.id.list_item_purse_record_key_tv_detail))
				.setText("交易时间");
		((TextView) checkNumberRow
				.findViewById(R.id.list_item_purse_record_key_tv_detail))
				.setText("流水账号");
	}

	/**
	 * The result is handled by RecordDetailCallback, not here, so this method changes nothing on
	 * screen itself.
	 */
	private void loadRecordDetail(String recordID) {
		RecordDetailCallback dataCallback = new RecordDetailCallback(this);
		GetTradeRecordDetailRequest request = new GetTradeRecordDetailRequest();
		request.setID(recordID);
		HttpPacketClient.postPacketAsynchronous(request,
				GetTradeRecordDetailResponse.class, dataCallback, true);
	}

	/**
	 * Overwrites the cash row's key label, set in initViews, with the trade-type text. The amount
	 * is written as a fullwidth currency sign followed by two decimals, so 12.5 shows as that sign
	 * and then 12.50. Null text fields are shown as empty strings.
	 */
	void showRecord(TradeRecordInfo record) {
		// TextUtils.isEmpty treats null and "" alike, so a record with a bank name but no card
		// number hides the whole bank block.
		if (!TextUtils.isEmpty(record.getBankName())
				&& !TextUtils.isEmpty(record.getBankCard())) {
			bankInfoLayout.setVisibility(View.VISIBLE);
		} else {
			bankInfoLayout.setVisibility(View.GONE);
		}

		((TextView) cashRow
				.findViewById(R.id.list_item_purse_record_key_tv_detail))
				.setText(TradeTypeText.textFor(record.getTradeType()));
		((TextView) cashRow
				.findViewById(R.id.list_item_purse_record_value_tv_detail))
				.setText(String.format("\uffe5%.2f", record.getTradeMoney()));

		((TextView) otherNameRow
				.findViewById(R.id.list_item_purse_record_value_tv_detail))
				.setText(record.getOtherName() == null ? "" : record
						.getOtherName());
		((TextView) bankNameRow
				.findViewById(R.id.list_item_purse_record_value_tv_detail))
				.setText(record.getBankName() == null ? "" : record
						.getBankName());
		((TextView) bankCardRow
				.findViewById(R.id.list_item_purse_record_value_tv_detail))
				.setText(record.getBankCard() == null ? "" : record
						.getBankCard());
		((TextView) tradeTypeRow
				.findViewById(R.id.list_item_purse_record_value_tv_detail))
				.setText(TradeTypeText.textFor(record.getTradeType()));
		((TextView) tradeTimeRow
				.findViewById(R.id.list_item_purse_record_value_tv_detail))
				.setText(record.getTradeTime() == null ? "" : record
						.getTradeTime());
		((TextView) checkNumberRow
				.findViewById(R.id.list_item_purse_record_value_tv_detail))
				.setText(record.getCheckNumber() == null ? "" : record
						.getCheckNumber());
	}
}
