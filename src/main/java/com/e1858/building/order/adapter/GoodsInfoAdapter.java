/*
 * Binds each GoodsInfoPO to a row showing the merchant, goods name, count, standard and an
 * expandable detail text, plus a three-column grid of the goods images. The image URLs come from
 * one comma-separated string, which is split and given to a new ImageGridAdapter on each bind.
 * Each cell loads its image with Glide, and tapping a cell opens ImageBrowserActivity on all of
 * the goods images.
 */
package com.e1858.building.order.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.e1858.building.R;
import com.e1858.building.data.bean.GoodsInfoPO;
import com.e1858.building.widget.GridDividerDecorator;

import io.github.valvanex.mylibrary.pick_img.ImageBrowserActivity;
import io.github.valvanex.mylibrary.widget.TextViewExpandableAnimation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GoodsInfoAdapter extends BaseQuickAdapter<GoodsInfoPO, BaseViewHolder> {

    public GoodsInfoAdapter(int layoutResId, List<GoodsInfoPO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsInfoPO item) {
        helper.setText(R.id.tv_business_name, item.getMerchantName())
                .setText(R.id.tv_goods_name, item.getGoodsName())
                .setText(R.id.tv_sub_goods_num, item.getOrderGoodsNum())
                .setText(R.id.tv_goods_standard, item.getGoodsStandard());

        TextViewExpandableAnimation mTvGoodsDetail = helper.getView(R.id.expand_goods_detail);
        // The detail text is set on the expandable view directly, not through the helper's setText
        // chain.
        mTvGoodsDetail.setText(item.getGoodsDetail());

        bindGoodsImages(helper, item);
    }

    private void bindGoodsImages(BaseViewHolder holder, GoodsInfoPO goodsInfo) {
        RecyclerView mRvGoodsGridPicture = holder.getView(R.id.rv_goods_picture_grid);
        // This runs on every convert(), so the grid gets a new adapter each time the row is bound;
        // the layout manager and divider are set up only once per grid view.
        mRvGoodsGridPicture.setHasFixedSize(true);
        if (mRvGoodsGridPicture.getLayoutManager() == null) {
            mRvGoodsGridPicture.setLayoutManager(new GridLayoutManager(mContext, 3));
            mRvGoodsGridPicture.addItemDecoration(new GridDividerDecorator(mContext));
        }
        // Splitting "a,b,c" gives three cells. An empty string gives no entries, so the grid shows
        // the empty view set below.
        String[] imageUrls = TextUtils.split(goodsInfo.getImageUrls(), ",");
        ImageGridAdapter imageGridAdapter = new ImageGridAdapter(R.layout.item_goods_image, Arrays.asList(imageUrls));
        // The empty view takes its layout params from the grid's parent but is not attached there,
        // because the adapter places it itself.
        imageGridAdapter.setEmptyView(mLayoutInflater.inflate(R.layout.default_empty_view, (ViewGroup) mRvGoodsGridPicture.getParent(), false));
        mRvGoodsGridPicture.setAdapter(imageGridAdapter);
    }

    /**
     * Shows one image URL per cell. mData is the URL list passed in, so a tap opens the browser at
     * the tapped cell among all of that item's images.
     */
    private static class ImageGridAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        ImageGridAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, String item) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new ArrayList is built from mData on each tap, so the browser gets its own
                    // list together with the tapped holder's adapter position.
                    ImageBrowserActivity.start(mContext, new ArrayList<String>(mData), holder.getAdapterPosition());
                }
            });
            // The same placeholder drawable stands in while loading and after a failure, and
            // centerCrop fills the cell.
            Glide.with(mContext)
                    .load(item)
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .crossFade()
                    .centerCrop()
                    .into((ImageView) holder.getView(R.id.iv_image));
        }
    }

}
