package com.e1858.building.wallet;

import com.e1858.building.httppackage.GetMyCCBAccountInfoResponse;
import com.e1858.building.net.HttpPacketClient;

/**
 * 建行账户信息的应答：填入建行账户页。
 */
class CcbAccountInfoCallback extends HttpPacketClient.Callback<GetMyCCBAccountInfoResponse> {

    private final CcbActivity activity;

    CcbAccountInfoCallback(CcbActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onSuccess(GetMyCCBAccountInfoResponse response) {
        activity.showCcbAccountInfo(response);
    }
}
