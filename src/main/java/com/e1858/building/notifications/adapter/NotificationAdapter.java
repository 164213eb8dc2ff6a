/*
 * Binds notification records to list rows. Each row shows a title, a relative creation time, an
 * optional selection checkbox, and content text in which every token of two word characters
 * followed by seven digits becomes a blue clickable link. Checkbox state lives in selectedMsgIds,
 * keyed by message id, and is re-read on every bind. Tapping a link compares the content's tokens
 * with the order serial numbers taken from the item's JumpInfo list, matched by index. A match
 * either shows a toast or fetches the order through the order API and opens a detail screen chosen
 * by that JumpInfo's status.
 */
package com.e1858.building.notifications.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.data.bean.JumpInfo;
import com.e1858.building.data.bean.NotificationPO;
import com.e1858.building.data.bean.OrderEntity;
import com.e1858.building.network.ApiException;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.packet.GetOrderInfoReqPacket;
import com.e1858.building.order.RunningOrderDetailActivity;
import com.e1858.building.order2.NoAppointOrderDetailsActivity;
import com.e1858.building.utils.ToastUtils;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 所有通知消息列表的{@link android.support.v7.widget.RecyclerView.Adapter}
 */
public class NotificationAdapter extends BaseQuickAdapter<NotificationPO, BaseViewHolder> {
    /**
     * Applied to every row at bind time, so a changed value shows only on rows bound after the
     * change.
     */
    private boolean showCheckBox;
    /**
     * Message ids whose checkbox is checked. Because it is a set, toggling the same id twice
     * leaves it unchecked and no duplicates can build up.
     */
    private HashSet<String> selectedMsgIds = new HashSet<>();
    /**
     * Overwritten on every bind, so it holds whichever item was bound last, not a particular
     * visible row.
     */
    NotificationPO currentItem;

    /**
     * Starts without an item list; items are supplied later through the base adapter.
     */
    protected NotificationAdapter() {
        super(null);
    }

    @Override
    protected void convert(BaseViewHolder helper, final NotificationPO item) {
        currentItem = item;

        // The checked state is taken from selectedMsgIds rather than left on the view, because a
        // recycled view may still show a previous item's state.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_content, buildLinkedContent(item.getContent(), item))
                .setVisible(R.id.check_box, showCheckBox)
                .setText(R.id.tv_create_time, DateUtils.getRelativeTimeSpanString(mContext, item.getCreateTime()))
                .setChecked(R.id.check_box, selectedMsgIds.contains(item.getMsgId()));
        CheckBox checkBox = helper.getView(R.id.check_box);
        TextView textView = helper.getView(R.id.tv_content);
        // LinkMovementMethod routes touches on the text to its ClickableSpan objects; without it
        // the links are drawn but do not respond.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // Re-attached on every bind so the listener closes over the current item. An unchecked id
        // is added to the set and a checked one is removed.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedMsgIds.contains(item.getMsgId())) {
                    selectedMsgIds.remove(item.getMsgId());
                } else {
                    selectedMsgIds.add(item.getMsgId());
                }
            }
        });
        helper.setVisible(R.id.check_box, showCheckBox);
    }


    /**
     * Every regex match gets a ClickableLinkSpan and a blue ForegroundColorSpan. All spans share
     * one listener, and that listener rescans the whole content instead of knowing which token was
     * tapped. For example, "Order AB1234567 done" gets one link over "AB1234567". Because \w also
     * matches digits and underscore, a prefix like "12" qualifies too.
     */
    private SpannableString buildLinkedContent(final String content, final NotificationPO item) {

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For each index j, the serial number at j is compared with every token in the
                // content. The same j then selects the JumpInfo, which relies on
                // getOrderSerialNumbers keeping the JumpInfo order.
                for (int j = 0; j < getOrderSerialNumbers(item).size(); j++) {
                    Log.i("main", getOrderSerialNumbers(item).toString());

                    Pattern p = Pattern.compile("\\w{2}\\d{7}");
                    Matcher m = p.matcher(content);
                    while (m.find()) {
                        Log.i("level", getOrderSerialNumbers(item).get(j));
                        Log.i("level", content.substring(m.start(), m.end()));
                        if (content.substring(m.start(), m.end()).equals(getOrderSerialNumbers(item).get(j))) {
                            Log.i("main", getOrderSerialNumbers(item).get(j) + "----------------------------------" + content.substring(m.start(), m.end()));
                            // Status 11, 14 or 15 shows a toast and ends the whole handler, so no
                            // later serial numbers are tried.
                            if (item.getJumpInfo().get(j).getOrderStatus() == 11 || item.getJumpInfo().get(j).getOrderStatus() == 14 || item.getJumpInfo().get(j).getOrderStatus() == 15) {
                                ToastUtils.showToast(mContext, "亲此订单已不是您的");
                                return;
                            }
                            final int finalJ = j;
                            // The request runs on the io scheduler and its result is delivered on
                            // the main thread, where the toast and activity start happen.
                            MjmhApp.getAppComponent(mContext)
                                    .getOrderApi()
                                    .getOrderInfo(new GetOrderInfoReqPacket(item.getJumpInfo().get(j).getOrderID()))
                                    .flatMap(new DataExtractFunc1<OrderEntity>())
                                    .subscribeOn(rx.schedulers.Schedulers.io())
                                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                    .subscribe(new Subscriber<OrderEntity>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // Any error ends in the same toast as the excluded
                                            // statuses.
                                            ApiException e1 = (ApiException) e;
                                            Log.i("main", "ErrorCode" + e1.getErrorCode() + "ErrorMessage" + e1.getMessage());
                                            ToastUtils.showToast(mContext, "亲此订单已不是您的");
                                        }

                                        @Override
                                        public void onNext(OrderEntity orderEntity) {
                                            // The fetched OrderEntity is not read; the screen is
                                            // chosen from the JumpInfo status. Status 16 or 4
                                            // opens NoAppointOrderDetailsActivity, status 6, 7 or
                                            // 8 opens RunningOrderDetailActivity, and any other
                                            // status opens nothing.
                                            if (item.getJumpInfo().get(finalJ).getOrderStatus() == 16 || item.getJumpInfo().get(finalJ).getOrderStatus() == 4) {
                                                NoAppointOrderDetailsActivity.start(mContext, item.getJumpInfo().get(finalJ).getOrderID(), null);
                                            }
                                            if (item.getJumpInfo().get(finalJ).getOrderStatus() == 6 || item.getJumpInfo().get(finalJ).getOrderStatus() == 7 || item.getJumpInfo().get(finalJ).getOrderStatus() == 8) {
                                                RunningOrderDetailActivity.start(mContext, item.getJumpInfo().get(finalJ).getOrderID());
                                            }
                                        }
                                    });
                        }
                    }
                }
            }
        };
        getOrderSerialNumbers(item);
        SpannableString r = new SpannableString(content);
        String regex = "\\w{2}\\d{7}";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(content);
        // Both spans cover the same range. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either
        // edge out of the link.
        while (m.find()) {
            r.setSpan(new ClickableLinkSpan(clickListener), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            r.setSpan(new ForegroundColorSpan(Color.BLUE), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return r;
    }

    /**
     * Collects each JumpInfo's serial number in list order, keeping nulls so indexes stay aligned
     * with getJumpInfo(). An empty JumpInfo list gives an empty result, and the click handler then
     * does nothing.
     */
    public List<String> getOrderSerialNumbers(NotificationPO item) {
        List<String> orderSNlist = new ArrayList<>();
        String orderSN = null;
        for (JumpInfo jumpInfo1 : item.getJumpInfo()) {
            Log.i("main---------", jumpInfo1.toString());
            orderSN = jumpInfo1.getOrdrerSN();
            orderSNlist.add(orderSN);
        }
        return orderSNlist;
    }

    /**
     * 无下划线样式
     */
    class ClickableLinkSpan extends ClickableSpan implements View.OnClickListener {
        /**
         * Both ClickableSpan clicks and direct View clicks are forwarded to this listener.
         */
        private final View.OnClickListener clickListener;

        public ClickableLinkSpan(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }


        @Override
        public void onClick(View v) {
            clickListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {//重写父类的方法

            ds.setColor(ds.linkColor); //设置超链接的颜色

            ds.setUnderlineText(false); //设置超链接没有下划线
        }
    }
}
