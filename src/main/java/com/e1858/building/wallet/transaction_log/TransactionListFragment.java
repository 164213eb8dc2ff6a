/*
 * Loads the account's transaction logs into a RecyclerView in pages of ten, filtered by a
 * transaction type number. onCreate reads that type from the arguments and creates the adapter.
 * onViewCreated wires the adapter into the list and makes the first request through filterByType.
 * fetchData replaces the data starting at offset 0, and loadData appends the next ten, using the
 * current item count as the offset. Tapping a row opens TransactionDetailActivity for that entry.
 */
package com.e1858.building.wallet.transaction_log;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseRecyclerViewFragment;
import com.e1858.building.data.bean.TransactionLogPO;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.api.WalletApi;
import com.e1858.building.network.packet.FetchTLogsReqPacket;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.ErrorHandler;
import com.e1858.building.utils.ProgressSubscriber;
import com.e1858.building.wallet.adapter.TransactionLogAdapter;
import android.support.v7.widget.DividerItemDecoration;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

/**
 * 账户交易流水列表
 */
public class TransactionListFragment extends BaseRecyclerViewFragment {

    /**
     * Used by TransactionListActivity to find an existing instance before creating a new one.
     */
    public static final String TAG = TransactionListFragment.class.getSimpleName();


    private WalletApi walletApi;
    private int transactionType = 0;

    private TransactionLogAdapter transactionLogAdapter;

    /**
     * The type is stored in the arguments so that onCreate, also after recreation, reads it back.
     */
    public static TransactionListFragment newInstance(int transactionType) {
        TransactionListFragment fragment = new TransactionListFragment();
        Bundle args = new Bundle();
        args.putInt("transactionType", transactionType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Ignores page: the offset is the number of items already held, so with 20 loaded the next
     * request asks for items 20 to 29. Results are appended, and errors are passed to ErrorHandler
     * with the activity.
     */
    @Override
    protected void loadData(int page) {
        FetchTLogsReqPacket reqPacket = new FetchTLogsReqPacket.Builder()
                .offset(transactionLogAdapter.getData().size())
                .count(10).type(transactionType).build();

        // Unlike fetchData, this uses a plain Observer with no progress display and sets its
        // threads directly: the request runs on io and results arrive on the main thread.
        walletApi.fetchTransActionLogs(reqPacket).flatMap(new DataExtractFunc1<List<TransactionLogPO>>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TransactionLogPO>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError((Exception) e, activity);
                    }

                    @Override
                    public void onNext(List<TransactionLogPO> s) {
                        appendData(s);
                    }
                });
    }

    /**
     * Always starts again at offset 0 and replaces the adapter data through setData, so a filter
     * change drops the pages loaded earlier.
     */
    @Override
    public void fetchData() {
        FetchTLogsReqPacket reqPacket = new FetchTLogsReqPacket.Builder()
                .offset(0)
                .count(10).type(transactionType).build();
        walletApi.fetchTransActionLogs(reqPacket)
                .flatMap(new DataExtractFunc1<List<TransactionLogPO>>())
                .compose(ApiTransformers.<List<TransactionLogPO>>schedulerTransformer())
                .subscribe(new ProgressSubscriber<List<TransactionLogPO>>(activity, false) {
                    @Override
                    public void onNext(List<TransactionLogPO> s) {
                        setData(s);
                    }
                });
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(activity);
    }

    /**
     * Marks the list as loading and changes the type used by both fetchData and loadData. It
     * writes that type into the arguments so a recreated fragment starts with it, then refetches
     * from the start.
     */
    public void filterByType(int filterType) {
        setLoading(true);
        this.transactionType = filterType;
        if (getArguments() != null) {
            getArguments().putInt("transactionType", filterType);
        }
        fetchData();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            transactionType = getArguments().getInt("transactionType");
        }
        walletApi = MjmhApp.getAppComponent(activity).getWalletApi();
        // The adapter is created before the view exists, because loadData and the click listener
        // read its data.
        transactionLogAdapter = new TransactionLogAdapter(R.layout.item_transaction_log, Collections.<TransactionLogPO>emptyList());
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 1 is DividerItemDecoration's vertical orientation, matching the LinearLayoutManager from
        // createLayoutManager.
        addItemDecoration(new DividerItemDecoration(activity, 1));
        getRecyclerView().addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's data list directly; null entries are skipped.
                TransactionLogPO transactionLogPO = transactionLogAdapter.getData().get(position);
                if (transactionLogPO != null) {
                    TransactionDetailActivity.start(activity, transactionLogPO);
                }
            }
        });
        // The adapter is attached before filterByType makes the first request.
        initAdapter(transactionLogAdapter);
        filterByType(transactionType);
    }
}
