package com.e1858.building.persondata;

import android.view.View;

import com.e1858.building.R;

/**
 * The "积分获得" row: the points details have no screen, so it only says the feature is not open yet.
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
