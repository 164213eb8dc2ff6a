/*
 * Binds help-request chat records to a list, picking one of two row layouts from each wrapper's
 * item type. For each row, convert fills the sender name, time and content text. It then hides all
 * four image slots and loads the record's non-empty image paths into them with Glide. Both item
 * types run the same binding steps and differ only in the inflated layout, so each layout needs
 * the same text and image view ids.
 */
package com.e1858.building.seek_help;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.e1858.building.R;
import com.e1858.building.data.bean.SeekHelpPO;
import com.e1858.building.widget.StringUtils;

import java.util.List;

public class SeekHelpChatAdapter extends BaseMultiItemQuickAdapter<SeekHelpChatWrapper, BaseViewHolder> {


    /**
     * The item types registered here must match the values that SeekHelpChatWrapper instances
     * carry in the data list.
     */
    public SeekHelpChatAdapter(List<SeekHelpChatWrapper> data) {
        super(data);
        // item type 1: worker message, item type 2: customer service message
        addItemType(1, R.layout.item_chat_record_worker_list);

        addItemType(2, R.layout.item_chat_record_customer_service_list);
    }


    @Override
    protected void convert(BaseViewHolder helper, SeekHelpChatWrapper item) {
        // A null SeekHelpPO in a wrapper would throw at the first getName call below.
        final SeekHelpPO seekHelpPO = item.getData();

        switch (item.getItemType()) {
            case 2:
                helper.setText(R.id.tv_customer_service, seekHelpPO.getName()).setText(R.id.tv_customer_chat_time, seekHelpPO.getFeedbackTime())
                        .setText(R.id.tv_chat_content, seekHelpPO.getFeedbackContent());
                // Every image slot is hidden first, so a null or empty list shows none. Only the first four
                // entries have a slot, so a fifth and later entries are skipped. An empty path
                // skips only its own slot.
                clearImages(helper);
                if (seekHelpPO.getImgs() != null && seekHelpPO.getImgs().size() > 0) {
                    for (int i = 0; i < seekHelpPO.getImgs().size(); i++) {
                        if (!StringUtils.isEmpty(seekHelpPO.getImgs().get(i))) {
                            if (i == 0) {
                                loadImage(helper, seekHelpPO.getImgs().get(i), R.id.iv_pick_img0);
                            } else if (i == 1) {
                                loadImage(helper, seekHelpPO.getImgs().get(i), R.id.iv_pick_img1);
                            } else if (i == 2) {
                                loadImage(helper, seekHelpPO.getImgs().get(i), R.id.iv_pick_img2);
                            } else if (i == 3) {
                                loadImage(helper, seekHelpPO.getImgs().get(i), R.id.iv_pick_img3);
                            }
                        }
                    }
                }

                break;
            case 1:
                // Type 1 repeats the type 2 binding exactly, so the same rules hold for its image
                // slots.
                helper.setText(R.id.tv_customer_service, seekHelpPO.getName()).setText(R.id.tv_customer_chat_time, seekHelpPO.getFeedbackTime())
                        .setText(R.id.tv_chat_content, seekHelpPO.getFeedbackContent());
                // Rows are recycled, so a view that showed three images and is reused for a record
                // with one would otherwise still show slots 1 and 2.
                clearImages(helper);
                if (seekHelpPO.getImgs() != null && seekHelpPO.getImgs().size() > 0) {
                    for (int i = 0; i < seekHelpPO.getImgs().size(); i++) {
                        if (!StringUtils.isEmpty(seekHelpPO.getImgs().get(i))) {
                            if (i == 0) {
                                loadImage(helper, seekHelpPO.getImgs().get(i), R.id.iv_pick_img0);
                            } else if (i == 1) {
                                loadImage(helper, seekHelpPO.getImgs().get(i), R.id.iv_pick_img1);
                            } else if (i == 2) {
                                loadImage(helper, seekHelpPO.getImgs().get(i), R.id.iv_pick_img2);
                            } else if (i == 3) {
                                loadImage(helper, seekHelpPO.getImgs().get(i), R.id.iv_pick_img3);
                            }
                        }
                    }
                }
                break;

        }

    }


    // Hides every image slot and drops any picture left in it from an earlier bind
    private void clearImages(BaseViewHolder helper) {
        for (int id : new int[]{R.id.iv_pick_img0, R.id.iv_pick_img1, R.id.iv_pick_img2, R.id.iv_pick_img3}) {
            // Clearing cancels any Glide request still running for this view, so a slow load from
            // an earlier item cannot land in the reused row.
            Glide.clear((ImageView) helper.getView(id));
            helper.setVisible(id, false);
        }
    }

    // Shows the image slot and loads the picture into it
    private void loadImage(BaseViewHolder helper, String imagePath, int imageViewId) {
        // The slot is made visible before the load starts so the placeholder can show while the
        // request runs.
        helper.setVisible(imageViewId, true);
        // The same drawable serves as both placeholder and error image, so a failed load looks the
        // same as one still in progress.
        Glide.with(mContext).load(imagePath).placeholder(R.drawable.write_off_place_icon).error(R.drawable.write_off_place_icon).centerCrop().crossFade()
                .into((ImageView) helper.getView(imageViewId));
    }
}
