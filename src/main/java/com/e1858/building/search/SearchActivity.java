/*
 * Runs order searches from the system search UI. An ACTION_SEARCH intent, either the one that
 * launched the activity or a later one through onNewIntent, has its query saved as a recent
 * suggestion and passed to search. search sends queryKey and searchType to orderApi.searchOrder,
 * and buildSearchItems turns the returned orders into SearchOrderItem rows by status. Row clicks
 * open a detail screen chosen by order status, while child views offer a confirmed phone call and
 * a pause or cancel notice. Only one search request is live at a time, held in subscription.
 */
package com.e1858.building.search;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.e1858.building.AppConstants;
import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.data.bean.OrderEntity;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.network.packet.SearchOrderReqPacket;
import com.e1858.building.order2.CompleteOrderDetailsActivity;
import com.e1858.building.order2.NoAppointOrderDetailsActivity;
import com.e1858.building.order2.NoVisitedOrderDetailsActivity;
import com.e1858.building.order2.NoWriteOffOrderDetailsActivity;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.ProgressSubscriber;
import com.e1858.building.utils.ToastUtils;

import rx.Subscription;

import io.github.valvanex.mylibrary.utils.LogUtils;
import io.github.valvanex.mylibrary.utils.PhoneUtils;
import io.github.valvanex.mylibrary.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchActivity extends BaseActivity {

    private SearchView searchView;
    private String queryText;

    /**
     * Holds the current search request. Each new search unsubscribes it first, so an older
     * response cannot overwrite newer results.
     */
    private Subscription subscription;
    private OrderApi orderApi;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private SearchExecuteOrderAdapter adapter;// 搜索到的订单
    /**
     * One builder serves the activity's whole lifetime; queryKey and type are set on it before
     * each build.
     */
    private SearchOrderReqPacket.Builder searchBuilder = new SearchOrderReqPacket.Builder();
    /**
     * Read once in onCreate, defaulting to 0 when neither source supplies it, and sent with every
     * search.
     */
    private int searchType;
    
    /**
     * Maps each order to a row in response order: CODE_16 gives a type 2 item, and CODE_4,
     * CODE_17, CODE_6, CODE_18, CODE_7 and CODE_8 give type 1. A status matching none of these
     * adds no row. The list can therefore be shorter than the response, and the empty view can
     * appear even when the server returned orders.
     */
    private List<SearchOrderItem> buildSearchItems(List<OrderEntity> list) {
    	List<SearchOrderItem> items = new ArrayList<>();
    	for (OrderEntity entity : list) {
	        if(entity.getOrderStatus()==AppConstants.ResultCode.CODE_16){
	            items.add(new SearchOrderItem(2,entity));
	        }
            if(entity.getOrderStatus()== AppConstants.ResultCode.CODE_4
                    || entity.getOrderStatus()==AppConstants.ResultCode.CODE_17){
                items.add(new SearchOrderItem(1,entity));
            }
            if(entity.getOrderStatus()== AppConstants.ResultCode.CODE_6
                    || entity.getOrderStatus()==AppConstants.ResultCode.CODE_18){
                items.add(new SearchOrderItem(1,entity));
            }
            if(entity.getOrderStatus()== AppConstants.ResultCode.CODE_7) {
                items.add(new SearchOrderItem(1, entity));
            }
            if(entity.getOrderStatus()== AppConstants.ResultCode.CODE_8) {
                items.add(new SearchOrderItem(1, entity));
            }
		}
    	return items;
    }

    /**
     * Reads the searchable configuration for this activity's component and shows the field
     * expanded, with query refinement turned on.
     */
    private void setupSearchView(MenuItem menuItem) {
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
        SearchableInfo info = searchManager.getSearchableInfo(getComponentName());

        searchView.setSearchableInfo(info);
        searchView.setIconifiedByDefault(false);
        searchView.setIconified(false);
        searchView.setQueryRefinementEnabled(true);
    }

    private void search(String queryText) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // An empty or null query clears the list without sending any request.
        if (TextUtils.isEmpty(queryText)) {
            adapter.setNewData(Collections.<SearchOrderItem>emptyList());

        } else {
            LogUtils.print("do search - queryKey : " + queryText);

            // searchType is applied on every call, so each request carries the value read in
            // onCreate.
            searchBuilder.queryKey(queryText).type(searchType);
            subscription = orderApi.searchOrder(searchBuilder.build())
                    .compose(ApiTransformers.<List<OrderEntity>>responseData())
                    .compose(ApiTransformers.<List<OrderEntity>>schedulerTransformer())
                    .subscribe(new ProgressSubscriber<List<OrderEntity>>(this, true) {
                        @Override
                        public void onNext(List<OrderEntity> data) {
                        	// Rows are rebuilt from scratch on each response, so results from an
                        	// earlier query never remain.
                        	adapter.setNewData(buildSearchItems(data));
                        }
                    });

        }

    }

    /**
     * Builds the adapter, empty view and click handling for the result list. It must run before
     * any search, because search writes into this adapter.
     */
    private void initToolbar() {
        adapter = new SearchExecuteOrderAdapter(Collections.<SearchOrderItem>emptyList());
        adapter.openLoadAnimation(1);

        // Inflated against the list's parent without attaching, so its layout params fit that
        // parent.
        View emptyView = getLayoutInflater().inflate(R.layout.default_empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        TextView tvHint = (TextView) emptyView.findViewById(R.id.tv_empty_view);
        tvHint.setText("没有搜索到数据");

        adapter.setEmptyView(emptyView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The order is taken from the clicked row's SearchOrderItem in the adapter passed
                // to the listener.
                OrderEntity orderEntity = ((SearchOrderItem)adapter.getData().get(position)).getOrderEntity();

                // Each status opens its own screen: CODE_4 or CODE_17 opens
                // NoAppointOrderDetailsActivity, CODE_6 or CODE_18 opens
                // NoVisitedOrderDetailsActivity, CODE_7 opens NoWriteOffOrderDetailsActivity and
                // CODE_8 opens CompleteOrderDetailsActivity. No branch tests CODE_16, so those
                // rows open nothing here.
                if (orderEntity.getOrderStatus()==AppConstants.ResultCode.CODE_4
                        || orderEntity.getOrderStatus()==AppConstants.ResultCode.CODE_17) {
                    NoAppointOrderDetailsActivity.start(SearchActivity.this,
                            orderEntity.getOrderID(),null);
                }
                if(orderEntity.getOrderStatus()== AppConstants.ResultCode.CODE_6
                        || orderEntity.getOrderStatus()==AppConstants.ResultCode.CODE_18){
                    NoVisitedOrderDetailsActivity.start2(SearchActivity.this,
                            orderEntity.getOrderID(),null);
                }
                if(orderEntity.getOrderStatus()== AppConstants.ResultCode.CODE_7){
                    NoWriteOffOrderDetailsActivity.launch(SearchActivity.this,
                            orderEntity.getOrderID(),null);
                }
                if(orderEntity.getOrderStatus()== AppConstants.ResultCode.CODE_8){
                    CompleteOrderDetailsActivity.start(SearchActivity.this,
                            orderEntity.getOrderID());
                }
            }
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                final OrderEntity orderEntity = ((SearchOrderItem)adapter.getData().get(position)).getOrderEntity();

                // The number is dialled only after the user confirms in the dialog; cancelling
                // does nothing.
                if (view.getId() == R.id.ic_phone_call) {
                    new MaterialDialog.Builder(SearchActivity.this).title("呼叫确认")
                            .content("是否要拨打 " + orderEntity.getBuyerMobile())
                            .negativeText(R.string.cancel)
                            .positiveText(R.string.confirm)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog materialDialog, com.afollestad.materialdialogs.DialogAction dialogAction) {
                                    PhoneUtils.dial(SearchActivity.this, orderEntity.getBuyerMobile());
                                }
                            }).show();

                }

                if (view.getId() == R.id.pause_mask) {
                    // The same mask view gives one message for a paused order and another for any
                    // order that is not paused.
                    if (orderEntity.isOrderIsPause()) {
                        ToastUtils.showToast(activity, "此订单已暂停，暂不可操作");
                    }else {
                        ToastUtils.showToast(activity, "商家取消订单，无需安装");
                    }
                }

            }
        });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Writes the is_mask preference on every creation, before the search type is read.
        PreferenceUtils.put(this,"is_mask",2);
        if (getIntent() != null) {
            // A direct searchType extra takes precedence; otherwise the value comes from the
            // app_data bundle that the search framework attaches to search intents.
            if (getIntent().hasExtra("searchType")) {
                searchType = getIntent().getIntExtra("searchType", 0);
            }else {
                Bundle extras = getIntent().getBundleExtra("app_data");
                if (extras != null) {
                    searchType = extras.getInt("searchType", 0);
                }
            }

        }
        orderApi = MjmhApp.getAppComponent(activity).getOrderApi();


        // Must come before the onNewIntent call below, because search writes to the adapter set up
        // here.
        initToolbar();

        // The launching intent never reaches onNewIntent on its own, so it is passed in by hand to
        // run any search the activity was started with.
        onNewIntent(getIntent());
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        setupSearchView(searchItem);

        // Puts back the last query without submitting it, so recreating the menu does not start
        // another search.
        if (queryText != null) {
            searchView.setQuery(queryText, false);
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending search so its result is not delivered after the activity is gone.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        String action = intent.getAction();
        // Other actions are ignored. Comparing from the constant also copes with an intent that
        // has no action.
        if (Intent.ACTION_SEARCH.equals(action)) {
            //do search
            queryText = intent.getStringExtra(SearchManager.QUERY);
            // The authority and mode here must equal those in MySuggestionProvider for the query
            // to be saved to that provider.
            new SearchRecentSuggestions(this,
                    "com.e1858.building.MySuggestionProvider", 3)
                    .saveRecentQuery(queryText, null);
            search(queryText);
        }
    }
}
