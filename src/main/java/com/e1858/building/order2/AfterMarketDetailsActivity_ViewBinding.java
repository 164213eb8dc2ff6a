/*
 * Connects AfterMarketDetailsActivity's annotated fields to the views in its layout and routes
 * taps on the back button to onBack. unbind undoes both and then sets target to null, so a second
 * unbind is rejected.
 */
package com.e1858.building.order2;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.e1858.building.R;

public class AfterMarketDetailsActivity_ViewBinding<T extends AfterMarketDetailsActivity> implements Unbinder {
	protected T target;
	/**
	 * Kept so that unbind can remove the click listener from the same view.
	 */
	private View backView;

	public AfterMarketDetailsActivity_ViewBinding(final T target, View source) {
		this.target = target;

		// Each lookup throws an exception naming the field if the ID is missing from the layout or
		// the view has a different type.
		target.mTvCustomerService = Utils.findRequiredViewAsType(source, R.id.tv_customer_service_treatment, "field 'mTvCustomerService'", TextView.class);
		target.mTvlaunchTime = Utils.findRequiredViewAsType(source, R.id.tv_customer_service_time, "field 'mTvlaunchTime'", TextView.class);
		target.mTvCustomerServiceSource = Utils.findRequiredViewAsType(source, R.id.tv_customer_service_source, "field 'mTvCustomerServiceSource'", TextView.class);
		target.mTvCustomerServiceMime = Utils.findRequiredViewAsType(source, R.id.tv_customer_service_mime, "field 'mTvCustomerServiceMime'", TextView.class);
		target.mTvCustomerServiceDes = Utils.findRequiredViewAsType(source, R.id.tv_customer_service_description, "field 'mTvCustomerServiceDes'", TextView.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.ib_back, "method 'onBack'");
		backView = view;
		// The debouncing listener drops taps that come too soon after a previous one, so rapid
		// taps do not call onBack repeatedly.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onBack();
			}
		});
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A null target means unbind already ran, and this is treated as a usage error.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mTvCustomerService = null;
		target.mTvlaunchTime = null;
		target.mTvCustomerServiceSource = null;
		target.mTvCustomerServiceMime = null;
		target.mTvCustomerServiceDes = null;
		target.mRecyclerView = null;

		// Removing the listener drops the anonymous listener's reference to target.
		backView.setOnClickListener(null);
		backView = null;

		this.target = null;
	}
}
