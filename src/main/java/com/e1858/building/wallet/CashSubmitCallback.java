package com.e1858.building.wallet;

import com.e1858.building.httppackage.EnchashmentResponse;
import com.e1858.building.net.HttpPacketClient;

/**
 * 提现申请的应答：成功后提示并关闭提现页。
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
