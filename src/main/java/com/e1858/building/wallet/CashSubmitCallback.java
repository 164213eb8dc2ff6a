package com.e1858.building.wallet;

import com.e1858.building.httppackage.EnchashmentResponse;
import com.e1858.building.net.HttpPacketClient;

/**
 * Response of a withdrawal request: on success, tells the user and closes the withdrawal screen.
 */
class CashSubmitCallback extends HttpPacketClient.Callback<EnchashmentResponse> {

    private final CashActivity activity;

    CashSubmitCallback(CashActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onSuccess(EnchashmentResponse response) {
        activity.showToast("提现申请已提交");
        activity.finish();
    }
}
