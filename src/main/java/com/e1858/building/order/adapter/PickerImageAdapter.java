package com.e1858.building.order.adapter;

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
import java.util.List;

/**
 * Image picker grid. A null entry is the add slot and is drawn as the pick button. Every other
 * entry is an image path drawn with a delete button, unless the adapter is read-only.
 */
public class PickerImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private OnAddClickListener listener;
    private boolean readOnly;

    public PickerImageAdapter(Context context, int layoutResId, List<String> data) {
        super(layoutResId, data);
        // This changes the caller's list: an empty list gets a single null, so the grid always
        // shows at least the add slot.
        if (data.size() == 0) {
            data.add(null);
        }

    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        if (item == null) {
            holder.setVisible(R.id.btn_pick_image, true);
            holder.getView(R.id.btn_pick_image).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the add slot before setOnAddClickListener() is called does nothing.
                    if (listener != null) {
                        listener.onAddClick();
                    }
                }
            });
        } else {
            holder.setVisible(R.id.btn_pick_image, false);
            // readOnly only affects rows bound after it is set, and nothing in this class sets it
            // back to false.
            if (readOnly) {
                holder.setVisible(R.id.btn_delete, false);
            } else {
                holder.getView(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PickerImageAdapter.this.removeImage(holder.getLayoutPosition() - getHeaderLayoutCount());
                    }
                });
            }

            holder.getView(R.id.iv_pick_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> imageUrls = new ArrayList<>();
                    imageUrls.addAll(mData);
                    // Only the first null is removed, so the browser gets the image paths without
                    // the add slot.
                    imageUrls.remove(null);
                    ImageBrowserActivity.start(mContext, imageUrls, holder.getAdapterPosition());
                }
            });
            Glide.with(mContext).load(item)
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .centerCrop()
                    .crossFade()
                    .into((ImageView) holder.getView(R.id.iv_pick_img));
        }
    }

    public void setOnAddClickListener(OnAddClickListener listener) {
        this.listener = listener;
    }

    public void addImage(String path) {
        if (!TextUtils.isEmpty(path)) {
            // The size check runs before the insert and again after it. A size of 4 allows the
            // insert, and if the size then exceeds 4, the last item is removed. A size of
            // 5 or more makes this a no-op, as does an empty path.
            if (getData().size() <= 4) {
                addData(0, path);
                if (getData().size() > 4) {
                    remove(mData.size() - 1);
                }
            }
        }
    }

    public void setImages(List<String> images) {
        if (!CollectionUtils.isEmpty(images)) {
            // Only a non-empty list switches the adapter to read-only. An empty list leaves both
            // the items and the mode unchanged.
            this.readOnly = true;
            setNewData(images);
        }
    }

    public void removeImage(int position) {
        remove(position);
        // When getData() drops to exactly 3 after remove() and holds no null, a null is appended
        // at the end, and convert() renders that null as the pick button.
        if (getData().size() == 3 && !getData().contains(null)) {
            addData(getData().size(), (String) null);
        }

    }

    /**
     * A copy of the grid's entries, the null add slot included while the grid is not full
     * (callers test for it and drop it themselves).
     */
    public List<String> getImages() {
        return new ArrayList<>(getData());
    }

    public interface OnAddClickListener {
        void onAddClick();
    }

}
