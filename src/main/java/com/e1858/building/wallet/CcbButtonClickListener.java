package com.e1858.building.wallet;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.e1858.building.R;

/**
 * "关联"按钮：取输入行里的卡号去关联；没有输入时只提示。
 */
class CcbButtonClickListener implements View.OnClickListener {

    private final CcbActivity activity;

    CcbButtonClickListener(CcbActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String cardNumber = ((TextView) activity.inputCardRow
                .findViewById(R.id.list_item_purse_record_value_tv_detail))
                .getText().toString();
        if (TextUtils.isEmpty(cardNumber.trim())) {
            activity.showToast("请输入卡号");
        } else {
            activity.associateCcbAccount(cardNumber);
        }
    }
}
