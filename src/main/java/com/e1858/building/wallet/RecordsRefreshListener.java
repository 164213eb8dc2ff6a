/*
 * Reacts to a pull on the record list by requesting the first page again. RecordsListCallback,
 * created with page 0, then clears the cached records, saves the new ones and folds the header
 * away, whether the request succeeds or fails.
 */
package com.e1858.building.wallet;

import com.e1858.building.httppackage.GetTradeRecordsListRequest;
import com.e1858.building.httppackage.GetTradeRecordsListResponse;
import com.e1858.building.net.HttpPacketClient;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Pull to refresh: fetches page 0 again (the pull header is the progress; no loading dialog).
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
