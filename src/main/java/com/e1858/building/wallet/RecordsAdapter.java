/*
 * Binds each cached trade record entity from the ORM-backed adapter to one list row. A recycled
 * row is reused when one is given, and every field is set again so stale values from an earlier
 * record never remain.
 */
package com.e1858.building.wallet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.e1858.building.R;
import com.e1858.building.bean.TradeRecordInfo;
import com.e1858.building.entity.TradeRecordInfoEntity;
import com.e1858.building.util.TradeTypeText;
import com.hg.android.ormlite.extra.OrmLiteIteratorAdapterExt;

/**
 * Rows of the trade record list: trade type, time and amount ("￥12.50").
 */
class RecordsAdapter extends OrmLiteIteratorAdapterExt<TradeRecordInfoEntity> {

    private final BusinessRecordActivity activity;

    RecordsAdapter(BusinessRecordActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // attachToRoot is false because the ListView adds the returned row itself.
            view = activity.getLayoutInflater().inflate(R.layout.list_item_business_record, parent, false);
        }
        // Rows read their fields from the bean wrapped by the entity. A null trade time shows as
        // empty text, and %.2f rounds the money to two decimals, so 3.456 shows as ￥3.46.
        TradeRecordInfo record = getItem(position).getBean();
        ((TextView) view.findViewById(R.id.list_item_business_record_tv_type))
                .setText(TradeTypeText.textFor(record.getTradeType()));
        ((TextView) view.findViewById(R.id.list_item_business_record_tv_time))
                .setText(record.getTradeTime() == null ? "" : record.getTradeTime());
        ((TextView) view.findViewById(R.id.list_item_business_record_tv_money))
                .setText(String.format("\uffe5%.2f", record.getTradeMoney()));
        return view;
    }
}
