/*
 * Binds agenda rows for a sectioned list: the library calls convertHead for header entries and
 * convert for the rest, and each one casts the entry and hands it to a bind method. Header rows
 * get only their header text. Item rows set a confirmation label from the isConfirm string. They
 * then fill the type, icon, service name, time slot and address from the AgendaPO in the entry's t
 * field, choosing which of those to fill from orderStatus, hasOrderFromtm and checkStatus.
 */
package com.e1858.building.agenda.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.e1858.building.AppConstants;
import com.e1858.building.R;
import com.e1858.building.data.bean.AgendaDTO;

/**
 * Section adapter for agenda entries. Both headers and items are cast to
 * com.e1858.building.agenda.AgendaAdapter (the agenda section row) without a check, so the list
 * may hold nothing else.
 */
public class AgendaAdapter extends BaseSectionQuickAdapter {
    @Override
    protected void convertHead(BaseViewHolder helper, SectionEntity item) {
        com.e1858.building.agenda.AgendaAdapter sectionAgenda = (com.e1858.building.agenda.AgendaAdapter) item;
        bindSectionHeader(helper, sectionAgenda);
    }

    /**
     * 绑定 Header 的 View
     *
     * @param helper 　helper
     * @param item   　Header Data
     */
    protected void bindSectionHeader(BaseViewHolder helper, com.e1858.building.agenda.AgendaAdapter item) {
        // The header string comes from the entry's header field; no other header view is touched.
        helper.setText(R.id.tv_agenda_section_header, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object data) {
        com.e1858.building.agenda.AgendaAdapter agendaItem = (com.e1858.building.agenda.AgendaAdapter) data;
        bindAgendaItem(helper, agendaItem);
    }

    /**
     * 绑定 Item 的 View
     */
    protected void bindAgendaItem(BaseViewHolder helper, com.e1858.building.agenda.AgendaAdapter item) {
        // agenda and the repeated casts of item.t below read the same object, so every check sees
        // one AgendaPO.
        AgendaDTO.AgendaPO agenda = item.t;
        TextView confirm;
        // Only the exact string "已确认" selects this style, with the text_color_3 background; the
        // label view is fetched here rather than held, because holders are reused.
        if ("已确认".equals( ((AgendaDTO.AgendaPO)item.t).isConfirm)) {
            confirm = helper.getView(R.id.tv_service_confirm);
            confirm.setText("已确认");
            confirm.setVisibility(View.VISIBLE);
            confirm.setBackgroundResource(R.color.text_color_3);
        }
        if ("未确认".equals( ((AgendaDTO.AgendaPO)item.t).isConfirm)) {
            confirm = helper.getView(R.id.tv_service_confirm);
            confirm.setText("未确认");
            confirm.setVisibility(View.VISIBLE);
            confirm.setBackgroundResource(R.color.primary_color);
        }
        // Hides the label for null, "0", "1", "" and the literal text "null"; a value that is none
        // of these and neither of the two texts above leaves the label's visibility and text
        // unchanged.
        if (((AgendaDTO.AgendaPO)item.t).isConfirm == null || String.valueOf(0).equals(((AgendaDTO.AgendaPO)item.t).isConfirm) || String.valueOf(1).equals(((AgendaDTO.AgendaPO)item.t).isConfirm) || "".equals( ((AgendaDTO.AgendaPO)item.t).isConfirm) || "null".equals(((AgendaDTO.AgendaPO)item.t).isConfirm)) {
            //隐藏 已确认 未确认字样图
            helper.setVisible(R.id.tv_service_confirm, false);
        }

        //上门
        if (agenda.orderStatus == AppConstants.ResultCode.CODE_6 || agenda.orderStatus == AppConstants.ResultCode.CODE_4) {
            // Home-visit rows for status CODE_6 or CODE_4: time 0 gives "7:00 - 13:00", and any
            // other value, for example 1 or 2, gives "13:00 - 19:00"; the logo follows
            // hasOrderFromtm.
            helper.setImageResource(R.id.iv_agenda_icon, R.drawable.ic_house)
                    .setText(R.id.tv_agenda_type, "上门")
                    .setText(R.id.tv_service_name, agenda.serviceName)
                    .setText(R.id.tv_agenda_time, agenda.time == 0 ? "7:00 - 13:00" : "13:00 - 19:00")
                    .setVisible(R.id.iv_tmall_logo, agenda.hasOrderFromtm);
            TextView tv = helper.getView(R.id.tv_agenda_label);
            tv.setText(agenda.orderAddress);
            // Puts the location icon on the left of the address only; the zeros leave the top,
            // right and bottom without a drawable.
            tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_location, 0, 0, 0);
        }
        //核销
        if (agenda.hasOrderFromtm == true && agenda.orderStatus == AppConstants.ResultCode.CODE_7  && agenda.checkStatus != -2&& agenda.checkStatus != 1) {
            // Pending-verification rows need all four tests: hasOrderFromtm true, status CODE_7,
            // and checkStatus neither -2 nor 1, so checkStatus 0 qualifies but 1 does not.
            helper.setImageResource(R.id.iv_agenda_icon, R.drawable.hexiao)
                    .setText(R.id.tv_agenda_type, "待核销")
                    .setText(R.id.tv_service_name, agenda.serviceName)
                    .setText(R.id.tv_agenda_time, agenda.time == 0 ? "7:00 - 13:00" : "13:00 - 19:00")
                    .setVisible(R.id.iv_tmall_logo, agenda.hasOrderFromtm);
            TextView tv = helper.getView(R.id.tv_agenda_label);
            tv.setText(agenda.orderAddress);
            tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_location, 0, 0, 0);
        }
    }
}
