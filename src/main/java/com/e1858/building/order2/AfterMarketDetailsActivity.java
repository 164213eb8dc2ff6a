/*
 * Shows one after-sales service record that the caller passes in as a serializable extra. start
 * packs the record into an intent, and onCreate reads it back or closes the screen when it is
 * absent. showDetails then fills five text views and a four-column image grid from it. The back
 * button only finishes the activity.
 */
package com.e1858.building.order2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.data.bean.CustomerServicePO;
import com.e1858.building.order2.adapter.PickerImage2Adapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * description: 售后详情
 */

public class AfterMarketDetailsActivity extends BaseActivity {
	@BindView(R.id.tv_customer_service_treatment)
	TextView mTvCustomerService;
	@BindView(R.id.tv_customer_service_time)
	TextView mTvlaunchTime;
	@BindView(R.id.tv_customer_service_source)
	TextView mTvCustomerServiceSource;
	@BindView(R.id.tv_customer_service_mime)
	TextView mTvCustomerServiceMime;
	@BindView(R.id.tv_customer_service_description)
	TextView mTvCustomerServiceDes;
	@BindView(R.id.recycler_view)
	RecyclerView mRecyclerView;
	private CustomerServicePO serviceInfo;
	private PickerImage2Adapter imageAdapter;

	/**
	 * The extra key must match the one onCreate checks, and the record must survive the putExtra
	 * and getSerializableExtra round trip, because onCreate casts it back to CustomerServicePO.
	 */
	public static void start(Context context, CustomerServicePO serviceInfo) {
		Intent indent = new Intent(context, AfterMarketDetailsActivity.class);
		indent.putExtra("customer_service_info", serviceInfo);
		context.startActivity(indent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_after_market_details);
		Intent intent = getIntent();
		// Without the extra there is nothing to show, so the activity finishes instead of leaving
		// the fields empty.
		if (intent != null && intent.hasExtra("customer_service_info")) {
			serviceInfo = (CustomerServicePO) intent.getSerializableExtra("customer_service_info");
			showDetails(serviceInfo);
		} else {
			finish();
		}
	}


	private void showDetails(CustomerServicePO serviceInfo) {
		// initToolbar must run first because it creates imageAdapter, and setImages at the end of
		// this method needs that adapter to exist.
		initToolbar();
		mTvCustomerService.setText(serviceInfo.getCustomerServiceStatu());
		mTvlaunchTime.setText(serviceInfo.getCustomerServiceTime());
		mTvCustomerServiceSource.setText(serviceInfo.getCustomerServiceCome());
		mTvCustomerServiceMime.setText(serviceInfo.getCustomerServiceType());
		mTvCustomerServiceDes.setText(serviceInfo.getCustomerServiceProblem());
		// Each image entry of the record becomes one grid cell.
		imageAdapter.setImages(Arrays.asList(serviceInfo.getCustomerServiceImg()));

	}

	private void initToolbar() {
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		imageAdapter = new PickerImage2Adapter(this, R.layout.item_image_picker, new ArrayList<String>(4));
		// This grid manager replaces the linear one set above, so images are laid out four per
		// row.
		mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setAdapter(imageAdapter);
	}

	@OnClick(R.id.ib_back)
	public void onBack() {
		finish();
	}
}
