/*
 * Runs order searches like SearchActivity, but shows the raw OrderEntity results in a
 * SearchOrderAdapter that also gets the search type and the query as keyword. An ACTION_SEARCH
 * intent, from launch or through onNewIntent, saves its query as a recent suggestion and calls
 * search. search cancels any earlier request before sending queryKey and searchType. A row click
 * opens one of two detail screens depending on order status.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.e1858.building.AppConstants;
import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.data.bean.OrderEntity;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.network.packet.SearchOrderReqPacket;
import com.e1858.building.order.ReserveOrderDetailActivity;
import com.e1858.building.order.RunningOrderDetailActivity;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.ProgressSubscriber;

import rx.Subscription;

import io.github.valvanex.mylibrary.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchExcuteOrderActivity  extends BaseActivity {

    private SearchView searchView;
    private String queryText;
    private Subscription subscription;
    private OrderApi orderApi;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private SearchOrderAdapter adapter;// 搜索到的订单
    private SearchOrderReqPacket.Builder searchBuilder = new SearchOrderReqPacket.Builder();
    /**
     * Taken only from the app_data bundle, defaulting to 0. onCreate reads it before initToolbar,
     * so the adapter is built with the final value.
     */
    private int searchType;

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

    /**
     * The previous request is dropped first. An empty query then clears the list without a
     * request; otherwise the keyword goes to the adapter before results arrive.
     */
    private void search(String queryText) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (TextUtils.isEmpty(queryText)) {
            adapter.setNewData(Collections.<OrderEntity>emptyList());

        } else {
            LogUtils.print("do search - queryKey : " + queryText);
            // Set before the request, so the adapter already holds this keyword when the new
            // results are placed in it. An empty query leaves the last keyword in place.
            adapter.setKeyword(queryText);

            searchBuilder.queryKey(queryText).type(searchType);
            subscription = orderApi.searchOrder(searchBuilder.build())
                    .compose(ApiTransformers.<List<OrderEntity>>responseData())
                    .compose(ApiTransformers.<List<OrderEntity>>schedulerTransformer())
                    .subscribe(new ProgressSubscriber<List<OrderEntity>>(this, true) {
                        @Override
                        public void onNext(List<OrderEntity> data) {
                            // Results are shown as returned, with no filtering by status, so every
                            // order in the response gets a row.
                            adapter.setNewData(data);
                        }
                    });

        }

    }

    private void initToolbar() {
        // searchType must already be set here, since the adapter receives the value current at
        // this point.
        adapter = new SearchOrderAdapter(searchType, new ArrayList<OrderEntity>());
        adapter.openLoadAnimation(1);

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
                // The outer adapter field is named explicitly because the listener's parameter of
                // the same name shadows it.
                final OrderEntity orderEntity = (OrderEntity) SearchExcuteOrderActivity.this.adapter.getItem(position);
                int status = orderEntity.getOrderStatus();

                // Only CODE_4 and CODE_17 open ReserveOrderDetailActivity; every other status
                // opens RunningOrderDetailActivity.
                if (status == AppConstants.ResultCode.CODE_4|| status==AppConstants.ResultCode.CODE_17){ //预约订单
                    ReserveOrderDetailActivity.start(activity, orderEntity.getOrderID());

                } else {
                    RunningOrderDetailActivity.start(activity, orderEntity.getOrderID());

                }

            }
        });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        if (getIntent() != null) {
            Bundle extras = getIntent().getBundleExtra("app_data");
            if (extras != null) {
                searchType = extras.getInt("searchType", 0);
            }
        }
        orderApi = MjmhApp.getAppComponent(activity).getOrderApi();


        initToolbar();

        // Runs the search carried by the launching intent, since the system calls onNewIntent only
        // for later intents.
        onNewIntent(getIntent());
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        setupSearchView(searchItem);

        if (queryText != null) {
            // Restores the last query into the field without submitting it.
            searchView.setQuery(queryText, false);
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_SEARCH)) {
            //do search
            queryText = intent.getStringExtra(SearchManager.QUERY);
            // Uses the same authority and mode as MySuggestionProvider, so this screen and
            // SearchActivity share one recent-query list.
            new SearchRecentSuggestions(this,
                    "com.e1858.building.MySuggestionProvider", 3)
                    .saveRecentQuery(queryText, null);
            search(queryText);
        }
    }

}
