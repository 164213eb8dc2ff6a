/*
 * Keeps four image slots whose indexes stay fixed. A null slot shows a pick button that reports
 * its index through OnImageClickListener, and the caller later fills that slot with setImageAt or
 * restoreImages. Deleting an image first tells OnDeleteListener the index, then puts a null back
 * at the same index so the other slots do not shift. getImages collects the filled slots in order,
 * while setImages swaps in a new list and turns the picker read-only.
 */
package com.e1858.building.order2.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.utils.CollectionUtils;

import io.github.valvanex.mylibrary.pick_img.ImageBrowserActivity;

import java.util.ArrayList;
import java.util.List;

public class PickerImage3Adapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Set to the list handed to the constructor; setImageAt writes into it and then redraws every
     * cell.
     */
    List<String> images;

    public interface OnImageClickListener {
        void onImageClick(int position);
    }

    public interface OnDeleteListener {
        void onDelete(int index);
    }

    private OrderApi orderApi;
    private boolean readOnly;

    private OnImageClickListener imageClickListener;
    private OnDeleteListener deleteListener;

    /**
     * Empty or null urls are ignored. index must lie within that list, since List.set throws
     * otherwise.
     */
    public void setImageAt(int index, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        images.set(index, url);
        notifyDataSetChanged();
    }

    /**
     * Puts saved pictures back into the first add slots, so the picker stays editable (setImages
     * would make it read-only). A null list restores nothing.
     */
    public void restoreImages(List<String> saved) {
        for (int i = 0; saved != null && i < saved.size() && i < 4; i++) {
            setImageAt(i, saved.get(i));
        }
    }

    public PickerImage3Adapter(Context context, int layoutResId, List<String> data) {
        super(layoutResId, data);
        orderApi = MjmhApp.getAppComponent(context).getOrderApi();
        images = data;
        // null entries stand for empty "add image" slots
        while (data.size() < 4) {
            data.add(null);
        }

    }

    @Override
    protected void convert(final BaseViewHolder holder, String huoUrl) {

        if (huoUrl == null) {
            holder.setVisible(R.id.btn_pick_image, true);
            holder.getView(R.id.btn_pick_image).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imageClickListener != null) {
                        // Header rows are subtracted so the index matches a slot in the data list,
                        // the same index that setImageAt expects.
                        int index = holder.getLayoutPosition() - getHeaderLayoutCount();
                        imageClickListener.onImageClick(index);
                    }
                }
            });

        } else {
            holder.setVisible(R.id.btn_pick_image, false);
            if (readOnly) {
                holder.setVisible(R.id.btn_delete, false);
            }
            if (!readOnly && huoUrl != null) {
                holder.setVisible(R.id.btn_delete, true);
                holder.getView(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Called without a null check, so setOnDeleteListener must be set before
                        // an editable picker is shown. It runs before the removal, while the slot
                        // still holds the image.
                        deleteListener.onDelete(holder.getLayoutPosition() - getHeaderLayoutCount());
                        // Example: slots [a, b, c, null] with b deleted become [a, null, c, null].
                        removeImage(holder.getLayoutPosition() - getHeaderLayoutCount());
                        holder.setVisible(R.id.btn_delete, false);
                    }
                });
            }

            holder.getView(R.id.iv_pick_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> items = new ArrayList<>();
                    // The list keeps its null slots, so position points at the same entry in items
                    // as in the grid.
                    items.addAll(mData);
                    int position = holder.getLayoutPosition()- getHeaderLayoutCount();
                    ImageBrowserActivity.start(mContext, items, position);
                }
            });
            Glide.with(mContext)
                    .load(huoUrl)
                    .placeholder(R.drawable.write_off_place_icon)
                    .error(R.drawable.write_off_place_icon)
                    .centerCrop()
                    .crossFade()
                    .into((ImageView) holder.getView(R.id.iv_pick_img));
        }

    }

    public void setOnDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setOnImageClickListener(OnImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    public void setImages(List<String> images) {
        // An empty list is ignored. Otherwise the new data gets no null padding, so a list of two
        // shows just two cells and no pick button.
        if (!CollectionUtils.isEmpty(images)) {
            setNewData(images);
            readOnly = true;
        }
    }

    public void removeImage(int position) {
        remove(position);
        // Put an empty "添加" cell back where one was deleted, keeping the four cells' indexes
        addData(position, null);
    }

    /**
     * The picked images, without the null "add" slots.
     */
    public List<String> getImages() {
        List<String> result = new ArrayList<>();
        // Keeps slot order, e.g. [a, null, c, null] gives [a, c].
        for (String image : getData()) {
            if (image != null) {
                result.add(image);
            }
        }
        return result;
    }
}
