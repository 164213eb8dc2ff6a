/*
 * Passes a successful withdrawal-information response straight to the screen, which fills in its
 * views; the same screen also goes to the base callback's constructor.
 */
package com.e1858.building.wallet;

import com.e1858.building.httppackage.GetEnchashmentInfoResponse;
import com.e1858.building.net.HttpPacketClient;

/**
 * Response of the withdrawal information: fills in the withdrawal screen.
 */
class EnchashmentInfoCallback extends HttpPacketClient.Callback<GetEnchashmentInfoResponse> {

    private final CashActivity activity;

    EnchashmentInfoCallback(CashActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onSuccess(GetEnchashmentInfoResponse response) {
        activity.showEnchashmentInfo(response);
    }
}
