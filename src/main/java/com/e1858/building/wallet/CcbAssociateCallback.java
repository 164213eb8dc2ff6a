package com.e1858.building.wallet;

import com.e1858.building.httppackage.AssociateCCBAccountResponse;
import com.e1858.building.net.HttpPacketClient;

/**
 * Response of linking the CCB account: on success, says so and closes the CCB account screen.
 */
class CcbAssociateCallback extends HttpPacketClient.Callback<AssociateCCBAccountResponse> {

    private final CcbActivity activity;

    CcbAssociateCallback(CcbActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onSuccess(AssociateCCBAccountResponse response) {
        activity.showToast("建行账户关联成功");
        activity.finish();
    }
}
