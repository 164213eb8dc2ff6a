package com.e1858.building.wallet;

import com.e1858.building.httppackage.GetMyCCBAccountInfoResponse;
import com.e1858.building.net.HttpPacketClient;

/**
 * Response of the CCB account information: fills in the CCB account screen.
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
