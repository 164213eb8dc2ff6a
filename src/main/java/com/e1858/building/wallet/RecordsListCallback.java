package com.e1858.building.wallet;

import com.e1858.building.entity.EntityOpenHelper;
import com.e1858.building.entity.TradeRecordInfoEntity;
import com.e1858.building.httppackage.GetTradeRecordsListResponse;
import com.e1858.building.net.HttpPacketClient;
import com.hg.android.entitycache.CacheEntityWithSpecifiedId;

/**
 * 交易记录列表的应答：记录存入本地缓存，列表（经适配器的 loader）随之刷新。
 * 第 0 页先清掉旧的缓存，所以列表只剩服务器这次给的记录。结束时收起下拉头。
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
