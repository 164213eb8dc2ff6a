package com.e1858.building.wallet;

import com.e1858.building.httppackage.GetTradeRecordsListRequest;
import com.e1858.building.httppackage.GetTradeRecordsListResponse;
import com.e1858.building.net.HttpPacketClient;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 下拉刷新：重新拉取第 0 页（下拉头本身就是进度，不再弹加载框）。
 */
class RecordsRefreshListener implements PullToRefreshListView.OnRefreshListener {

    private final BusinessRecordActivity activity;

    RecordsRefreshListener(BusinessRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshListView refreshView) {
        HttpPacketClient.postPacketAsynchronous(new GetTradeRecordsListRequest(),
                GetTradeRecordsListResponse.class, new RecordsListCallback(activity, 0), false);
    }
}
