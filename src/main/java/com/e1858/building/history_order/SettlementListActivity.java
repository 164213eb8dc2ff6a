/*
 * Hosts the settlement order list for one order type. start packs the type and a title into intent
 * extras. onCreate reads them back, puts the title in the toolbar and attaches the list fragment,
 * which reads the type through getOrderType once it is attached.
 */
package com.e1858.building.history_order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;

public class SettlementListActivity extends BaseActivity {


    private Fragment listFragment;
    private TextView titleView;
    private Toolbar toolbar;
    private int orderType;

    private String titleType;

    /**
     * The extra keys here must match the ones onCreate reads, or the type falls back to 0 and the
     * title to null.
     */
    public static void start(Context context, int orderType, String titleType) {
        Intent intent = new Intent(context, SettlementListActivity.class);
        intent.putExtra("order_type",orderType);
        intent.putExtra("title_type",titleType);
        context.startActivity(intent);

    }

    private void initToolbar(String title) {
        toolbar = (Toolbar) findViewById(R.id.mj_school_toolbar);
        titleView = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
        if (toolbar != null) {
            // The platform title is blanked so only the custom title view shows the text.
            toolbar.setTitle("");
            titleView.setText(title);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationIcon(R.drawable.ic_jiantou_hui);

        }
    }

    public int getOrderType() {
        return orderType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement_list);
        if (getIntent()!=null){
            // A missing extra yields 0, which matches none of the types 1 to 3 that the list
            // fragment picks header layouts for.
            orderType = getIntent().getIntExtra("order_type", 0);
            titleType = getIntent().getStringExtra("title_type");

            initToolbar(titleType);
            listFragment = getSupportFragmentManager().findFragmentByTag(
                    SettlementOrderListFragment.TAG);
            // After recreation the fragment manager restores the tagged fragment, so a new one is
            // added only when none is found; this keeps two lists from stacking.
            if (listFragment == null) {
                listFragment = SettlementOrderListFragment.newInstance();
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, listFragment,
                                SettlementOrderListFragment.TAG).commit();
            }
        }
    }
}
