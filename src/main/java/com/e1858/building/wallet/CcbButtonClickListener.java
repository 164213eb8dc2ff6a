package com.e1858.building.wallet;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.e1858.building.R;

/**
 * The "关联" button: links the card number in the input row; without input it only tells the user.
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
