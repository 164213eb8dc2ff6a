package com.e1858.building.wallet;

import com.e1858.building.httppackage.GetTradeRecordDetailResponse;
import com.e1858.building.net.HttpPacketClient;

/**
 * Response of one trade record: fills in the details screen; when the response has no record, only
 * the rows' labels remain.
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
