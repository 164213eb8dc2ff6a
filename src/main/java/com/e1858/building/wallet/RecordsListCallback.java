package com.e1858.building.wallet;

import com.e1858.building.entity.EntityOpenHelper;
import com.e1858.building.entity.TradeRecordInfoEntity;
import com.e1858.building.httppackage.GetTradeRecordsListResponse;
import com.e1858.building.net.HttpPacketClient;
import com.hg.android.entitycache.CacheEntityWithSpecifiedId;

/**
 * Response of the trade record list: the records go into the local cache, and the list (through the
 * adapter's loader) refreshes with it. Page 0 first clears the old cache, so the list keeps only
 * the records the server just gave. Folds the pull header away at the end.
 */
class RecordsListCallback extends HttpPacketClient.Callback<GetTradeRecordsListResponse> {

    private final BusinessRecordActivity activity;
    private final int page;

    RecordsListCallback(BusinessRecordActivity activity, int page) {
        super(activity);
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onSuccess(GetTradeRecordsListResponse response) {
        EntityOpenHelper helper = new EntityOpenHelper(activity);
        try {
            if (page == 0) {
                CacheEntityWithSpecifiedId.deleteAll(helper.getWritableDatabase(), TradeRecordInfoEntity.class);
            }
            if (response.getTradeRecordInfos() != null) {
                CacheEntityWithSpecifiedId.saveAll(helper.getWritableDatabase(), TradeRecordInfoEntity.class,
                        response.getTradeRecordInfos());
            }
        } finally {
            helper.close();
        }
        activity.getRefreshListView().onRefreshComplete();
    }

    @Override
    public void onFailure(Exception e) {
        super.onFailure(e);
        activity.getRefreshListView().onRefreshComplete();
    }
}
