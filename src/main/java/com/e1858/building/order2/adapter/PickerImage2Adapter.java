/*
 * Shows picked image paths in a grid of four cells, where a null entry renders as an add button
 * that calls OnAddImageListener. addImage puts a new path first and drops the last entry once the
 * list exceeds four; removeImage appends a null again when the list falls to three. Tapping an
 * image opens ImageBrowserActivity over the non-null entries. setImages replaces the data with a
 * fixed, read-only list.
 */
package com.e1858.building.order2.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.e1858.building.R;
import com.e1858.building.utils.CollectionUtils;

import io.github.valvanex.mylibrary.pick_img.ImageBrowserActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PickerImage2Adapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private OnAddImageListener addListener;
    private boolean readOnly;

    public interface OnAddImageListener {
        void onAddClick();
    }

    /**
     * The caller's list itself is padded with nulls up to four entries.
     */
    public PickerImage2Adapter(Context context, int layoutResId, List<String> data) {
        super(layoutResId, data);
        // null entries stand for empty "add image" slots
        while (data.size() < 4) {
            data.add(null);
        }

    }

    @Override
    protected void convert(final BaseViewHolder holder, String it) {

        if (it == null) {
            holder.setVisible(R.id.btn_pick_image, true);
            holder.getView(R.id.btn_pick_image).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addListener != null) {
                        addListener.onAddClick();
                    }
                }
            });
        } else {
            holder.setVisible(R.id.btn_pick_image, false);

            if (readOnly) {
                holder.setVisible(R.id.btn_delete, false);
            } else {
                holder.getView(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeImage(holder.getLayoutPosition() - getHeaderLayoutCount());

                    }
                });
            }

            holder.getView(R.id.iv_pick_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> items = new ArrayList<>();
                    items.addAll(mData);
                    // Every null entry is dropped, so the browser list holds only images.
                    items.removeAll(Collections.singleton(null));
                    // New paths are inserted at index 0 and nulls are appended, so images come
                    // before the add slots. With no header rows, the adapter position therefore
                    // equals the index in the filtered list.
                    ImageBrowserActivity.start(mContext, items, holder.getAdapterPosition());
                }
            });
            Glide.with(mContext)
                    .load(it)
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .centerCrop()
                    .crossFade()
                    .into((ImageView) holder.getView(R.id.iv_pick_img));
        }

    }

    public void addImage(String file) {
        if (TextUtils.isEmpty(file) || getData().size() > 4) {
            return;
        }
        // Example: [a, null, null, null] plus b becomes [b, a, null, null, null], five entries, so
        // the trailing null is removed. With four images, the last image is dropped instead.
        addData(0, file);
        if (getData().size() > 4) {
            remove(mData.size() - 1);
        }
    }

    public void setImages(List<String> images) {
        if (!CollectionUtils.isEmpty(images)) {
            // readOnly is set before setNewData so the rebind already hides the delete buttons. An
            // empty list leaves both data and mode unchanged.
            readOnly = true;
            setNewData(images);
        }
    }

    public void removeImage(int position) {
        remove(position);
        // Example: [a, b, null, null] minus a gives [b, null, null], size 3, so a null is appended
        // to restore four cells.
        if (getData().size() == 3) {
            addData(getData().size(), (String) null);
        }
    }
}
