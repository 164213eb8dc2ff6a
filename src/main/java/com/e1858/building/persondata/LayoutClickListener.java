package com.e1858.building.persondata;

import android.view.View;

import com.e1858.building.R;

/**
 * "积分获得"一行：积分明细没有对应的页面，只提示功能暂未开放。
 */
class LayoutClickListener implements View.OnClickListener {

    private final MyScoreActivity activity;

    LayoutClickListener(MyScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showToast(activity.getString(R.string.toast_function_unavailable));
    }
}
