/*
 * Shows the user's trade records as a pull-to-refresh list. onCreate sets the empty-state view,
 * starts a fetch of page 0 through HttpPacketClient, styles the list divider, and binds an
 * OrmLiteIteratorAdapterExt of TradeRecordInfoEntity. That adapter's loader is initialised against
 * EntityOpenHelper and the entity class. Refresh gestures and item taps go to listener objects
 * built around this activity.
 */
package com.e1858.building.wallet;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.common.utils.DensityUtil;
import com.e1858.building.R;
import com.e1858.building.base.BaseListActivity;
import com.e1858.building.entity.EntityOpenHelper;
import com.e1858.building.entity.TradeRecordInfoEntity;
import com.e1858.building.httppackage.GetTradeRecordsListRequest;
import com.e1858.building.httppackage.GetTradeRecordsListResponse;
import com.e1858.building.net.HttpPacketClient;
import com.hg.android.ormlite.extra.OrmLiteIteratorAdapterExt;

public class BusinessRecordActivity extends BaseListActivity {

	public OrmLiteIteratorAdapterExt<TradeRecordInfoEntity> recordAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initEmptyView("还没有交易记录哦", 2131493073);

		// Page 0 is the first page; the index reaches only RecordsListCallback, since no field is
		// set on the request itself.
		loadRecords(0);

		refreshListView.getRefreshableView()
				.setDivider(
						new ColorDrawable(context.getResources()
								.getColor(R.color.line_d7d7d7)));
		// dpToPx converts 1 dp to pixels for the current density, so the divider keeps the same
		// physical thickness on any screen.
		refreshListView.getRefreshableView().setDividerHeight(
				DensityUtil.dpToPx(context, 1.0F));

		// The adapter must exist before initLoader is called on it; createAdapter is the one place
		// where the adapter type is chosen.
		recordAdapter = createAdapter();
		setAdapter(recordAdapter);
		recordAdapter.initLoader(getSupportLoaderManager(),
				EntityOpenHelper.class, TradeRecordInfoEntity.class);

		refreshListView.setOnRefreshListener(new RecordsRefreshListener(this));
		refreshListView.setOnItemClickListener(new RecordsItemClickListener(this));
	}

	/**
	 * 拉取交易记录列表
	 */
	private void loadRecords(int pageIndex) {
		// The page index is stored in the callback so the response handler knows which page the
		// answer belongs to.
		RecordsListCallback dataCallback = new RecordsListCallback(this,
				pageIndex);
		GetTradeRecordsListRequest request = new GetTradeRecordsListRequest();
		HttpPacketClient.postPacketAsynchronous(request,
				GetTradeRecordsListResponse.class, dataCallback, true);
	}

	public OrmLiteIteratorAdapterExt<TradeRecordInfoEntity> createAdapter() {
		return new RecordsAdapter(this, context);
	}
}
