/*
 * Adapts the help request rows for the list: every row uses item type 0 with the
 * item_seek_for_help_list layout and shows the creation time, the content and a status label whose
 * text and colour come from the status code. It also registers the row's delete button for child
 * clicks, which SeekForHelpActivity handles.
 */
package com.e1858.building.seek_help;

import android.annotation.TargetApi;
import android.os.Build;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.e1858.building.R;
import com.e1858.building.data.bean.SeekHelpPO;

import java.util.List;

public class SeekHelpAdapter extends BaseMultiItemQuickAdapter<SeekHelpChatEntry, BaseViewHolder> {

    public SeekHelpAdapter(List<SeekHelpChatEntry> data) {
        super(data);
        // Only type 0 has a layout, matching the type that SeekForHelpActivity's buildItems gives
        // every row.
        addItemType(0, R.layout.item_seek_for_help_list);

    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void convert(BaseViewHolder helper, SeekHelpChatEntry item) {
        SeekHelpPO seekHelpPO = item.getData();
        switch (item.getItemType()) {
            case 0:
                int status = seekHelpPO.getStatus();
                String procesStatus = "";
                TextView tv = helper.getView(R.id.tv_deal_state);
                // Codes 1 and 2 get their own labels in the normal text colour.
                if(status == 1) {
                    procesStatus = "未受理";
                    tv.setTextColor(mContext.getResources().getColor(R.color.text_color_5));
                } else if(status == 2) {
                    procesStatus = "待处理";
                    tv.setTextColor(mContext.getResources().getColor(R.color.text_color_5));
                } else if (status == 3){
                    // Code 3 is the only status drawn in the primary colour.
                    procesStatus = "已有新回复,等待您的反馈";
                    tv.setTextColor(mContext.getResources().getColor(R.color.primary_color));
                } else {
                    // Any code other than 1, 2 or 3, including 4 or 0, shows the finished label.
                    procesStatus = "已完结";
                    tv.setTextColor(mContext.getResources().getColor(R.color.text_color_5));
                }
                helper.setText(R.id.tv_seek_help_create_time, seekHelpPO.getFeedbackTime())
                        .setText(R.id.tv_seek_help_cotent, seekHelpPO.getFeedbackContent())
                        .addOnClickListener(R.id.delete);
                tv.setText(procesStatus);
                break;
        }
    }
}
