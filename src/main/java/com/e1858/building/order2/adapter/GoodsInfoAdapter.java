/*
 * Fills one goods row per GoodInfos with name, count, specification and description. It loads the
 * item's single image URL with Glide and opens an image browser on that URL when the picture is
 * tapped.
 */
package com.e1858.building.order2.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.e1858.building.R;
import com.e1858.building.data.bean.GoodInfos;

import io.github.valvanex.mylibrary.pick_img.ImageBrowserActivity;

import java.util.ArrayList;
import java.util.List;

public class GoodsInfoAdapter extends BaseQuickAdapter<GoodInfos,BaseViewHolder> {


    public GoodsInfoAdapter(int layoutResId, List<GoodInfos> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final GoodInfos goodInfo) {
        // The count is formatted through the goods_num string resource.
        helper.setText(R.id.iv_goods_name,goodInfo.getGoodsName())
                .setText(R.id.iv_goods_name,goodInfo.getGoodsName())
                .setText(R.id.iv_goods_count, mContext.getResources().getString(R.string.goods_num, goodInfo.getOrderGoodsNum()))
                .setText(R.id.tv_commodity_specification,goodInfo.getGoodsStandard())
                .setText(R.id.tv_commodity_description,goodInfo.getGoodsDetail());

        // Placeholder and error share one drawable, so a missing or failing image looks like one
        // still loading. dontAnimate skips Glide's default fade when a reused view gets a new
        // image.
        Glide.with(mContext)
                .load(goodInfo.getImageUrls())
                .placeholder(R.drawable.goods_place_pic)
                .error(R.drawable.goods_place_pic)
                .centerCrop()
                .dontAnimate()
                .into((ImageView) helper.getView(R.id.iv_goods_icon));

        // Set again on every bind, so a reused view opens the current row's image.
        helper.getView(R.id.iv_goods_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> imgs = new ArrayList<>();
                imgs.add(goodInfo.getImageUrls());
                // Drops the entry when the URL is null, leaving an empty list. Otherwise the
                // browser opens on the single image at index 0.
                imgs.remove(null);
                ImageBrowserActivity.start(mContext,imgs,0);
            }
        });
    }
}
