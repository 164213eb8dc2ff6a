/*
 * Opens the detail screen for the tapped trade record, passing the record's bean ID as the intent
 * extra.
 */
package com.e1858.building.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.e1858.building.entity.TradeRecordInfoEntity;

/**
 * Tapping a trade record opens its details screen (extra "TradeRecordInfoID" is the record ID).
 */
class RecordsItemClickListener implements AdapterView.OnItemClickListener {

    private final BusinessRecordActivity activity;

    RecordsItemClickListener(BusinessRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition takes any header rows the list adds into account, and the instanceof
        // check ignores taps on rows that are not records.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof TradeRecordInfoEntity) {
            Intent intent = new Intent(activity, BusinessRecordDetailActivity.class);
            intent.putExtra("TradeRecordInfoID", ((TradeRecordInfoEntity) item).getBean().getID());
            activity.startActivity(intent);
        }
    }
}
