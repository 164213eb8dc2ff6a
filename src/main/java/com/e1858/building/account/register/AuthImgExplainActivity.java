/*
 * Shows a static screen from the auth explanation layout, with no logic beyond inflating it.
 */
package com.e1858.building.account.register;

import android.os.Bundle;

import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;

public class AuthImgExplainActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_explain);
    }
}
