/*
 * Shows the four-stage region layout and does nothing else.
 */
package com.e1858.building.user_center;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.e1858.building.R;

public class FourStageRegionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_four_stage_region);
    }
}
