package com.e1858.building.wallet;

import com.e1858.building.httppackage.GetTradeRecordDetailResponse;
import com.e1858.building.net.HttpPacketClient;

/**
 * 单条交易记录的应答：填入详情页；应答里没有记录时只留下各行的标签。
 */
class RecordDetailCallback extends HttpPacketClient.Callback<GetTradeRecordDetailResponse> {

    private final BusinessRecordDetailActivity activity;

    RecordDetailCallback(BusinessRecordDetailActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onSuccess(GetTradeRecordDetailResponse response) {
        if (response.getTradeRecordInfo() != null) {
            activity.showRecord(response.getTradeRecordInfo());
        }
    }
}
