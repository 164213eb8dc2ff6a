/*
 * Lists the goods of an order so the user can enter each remaining count, then gathers those
 * entries. getItemViewType gives confirmed goods a read-only row and all other goods an editable
 * row. Editable rows keep their text in selectedCounts, keyed by adapter position. QuantityWatcher
 * writes it on each edit, and the plus and minus buttons write it too. Binding prefers that text
 * over the item's own remainder count. getRevisedGoods turns the positive stored counts of
 * unconfirmed goods into RevisedGoodsInfo objects.
 */
package com.e1858.building.order.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.e1858.building.R;
import com.e1858.building.data.bean.GoodsInfoPO;
import com.e1858.building.data.bean.RevisedGoodsInfo;
import com.e1858.building.utils.TextViewUtils;

import io.github.valvanex.mylibrary.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class AdjustGoodsNumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // View type for goods whose remaining count has not been confirmed yet
    private static final int TYPE_NOT_ADJUST = 1024;
    // View type for goods whose remaining count is already confirmed
    private static final int TYPE_ADJUSTED = 2048;

    private List<GoodsInfoPO> goods;
    /**
     * Holds the entered remainder text for each adapter position. The key is a position, not a
     * goods id, and each value is a string exactly as typed or as the buttons wrote it, such as
     * "3" or "3.0".
     */
    private SparseArray<String> selectedCounts = new SparseArray<>();

    public AdjustGoodsNumAdapter(List<GoodsInfoPO> goods) {
        this.goods = goods;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == TYPE_NOT_ADJUST) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_not_adjust_goods_num, parent, false);
            NotAdjustViewHolder holder = new NotAdjustViewHolder(view);
            // The watcher is attached once, when the holder is created, not on each bind. It reads
            // holder.getAdapterPosition() at edit time, so a recycled holder writes under the row
            // it currently shows.
            holder.addQuantityWatcher(new QuantityWatcher(holder));
            viewHolder = holder;
        } else if (viewType == TYPE_ADJUSTED) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adjusted_goods_num, parent, false);
            viewHolder = new AdjustedViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The item is fetched by the holder's adapter position. bindNotAdjustHolder uses the
        // position argument to read selectedCounts.
        GoodsInfoPO goodsInfoPO = getGoodsAt(holder.getAdapterPosition());

        if (holder instanceof NotAdjustViewHolder) {
            bindNotAdjustHolder(goodsInfoPO, (NotAdjustViewHolder) holder, position);
        } else if (holder instanceof AdjustedViewHolder) {
            bindAdjustedHolder(goodsInfoPO, (AdjustedViewHolder) holder);
        }
    }

    private class QuantityWatcher implements TextWatcher {
        private NotAdjustViewHolder holder;

        QuantityWatcher(NotAdjustViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String values = s.toString();
            int position = holder.getAdapterPosition();
            Double actuallyNum = TextViewUtils.safeParseDouble(getGoodsAt(position).getOrderGoodsNum());
            // Input larger than the order count is replaced by that count, and that setText runs
            // this watcher again. The new text is no longer larger, so the second pass stores it.
            // For example, if the count parses to 5.0 and the input to 7.0, a toast appears and
            // "5.0" becomes both the field text and the stored value.
            if (TextViewUtils.safeParseDouble(values) > actuallyNum) {
                Toast.makeText(holder.itemView.getContext(), "\"剩余数量超过实际数量\"", Toast.LENGTH_SHORT).show();
                holder.mEtGoodsNum.setText(actuallyNum + "");
            } else if (!TextUtils.isEmpty(values)) {
                selectedCounts.put(position, values);
                LogUtils.log("afterTextChanged-", "position:" + holder.getAdapterPosition() + "values:" + values);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }

    /**
     * Fills an editable row and installs new click listeners on every bind, replacing the ones set
     * for the item this holder showed before.
     */
    private void bindNotAdjustHolder(GoodsInfoPO po, NotAdjustViewHolder holder, int position) {
        holder.mTvGoodsName.setText(("商品名：" + po.getGoodsName()));
        holder.mTvGoodsNum.setText(holder.itemView.getContext().getString(R.string.format_actual_goods_num, po.getOrderGoodsNum()));
        holder.mBtnAddCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                holder.mEtGoodsNum.requestFocus();
                // Adds one to the parsed stored text and stores the sum as a Double string, which
                // the field then shows; stored "2" becomes "3.0". Setting the text also runs
                // QuantityWatcher, which caps the value at the order count.
                final Double result = TextViewUtils.safeParseDouble(selectedCounts.get(adapterPosition)) + 1;
                selectedCounts.put(adapterPosition, result + "");
                holder.mEtGoodsNum.setText(selectedCounts.get(adapterPosition));
            }
        });
        holder.mBtnDecCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.mEtGoodsNum.requestFocus();
                Double oriNum = TextViewUtils.safeParseDouble(selectedCounts.get(holder.getAdapterPosition()));
                // Values of 0 or below are left unchanged. The clamp matters only for values
                // between 0 and 1: 0.5 minus 1 gives -0.5, which becomes 0.0.
                if (oriNum > 0) {
                    Double result = oriNum - 1;
                    if (result < 0) {
                        result = 0d;
                    }
                    selectedCounts.put(holder.getAdapterPosition(), result + "");
                    holder.mEtGoodsNum.setText(selectedCounts.get(holder.getAdapterPosition()));
                }
            }
        });

        // Stored text for this position wins over the item's remainder count. Setting the text
        // also runs QuantityWatcher, so the shown value is checked against the order count and
        // recorded if it is neither larger nor empty.
        String et = selectedCounts.get(position);
        et = TextUtils.isEmpty(et) ? po.getRemainderCount() + "" : et;
        holder.mEtGoodsNum.setText(et);
    }

    private void bindAdjustedHolder(GoodsInfoPO po, AdjustedViewHolder holder) {
        // Confirmed rows cannot be edited; tapping one only shows a toast that refers the user to
        // customer service.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(holder.itemView.getContext(), "此商品已确认过上商品剩余数量，如有疑问请联系客服", Toast.LENGTH_SHORT).show();
            }
        });
        holder.mTvGoodsName.setText(("商品名：" + po.getGoodsName()));
        holder.mTvGoodsNum.setText(holder.itemView.getContext().getString(R.string.format_actual_goods_num, po.getOrderGoodsNum()));
        holder.mTvRemainderNumber.setText(po.getRemainderCount() + "");
    }

    /**
     * 获取输出的数据
     */
    public List<RevisedGoodsInfo> getRevisedGoods() {
        // Each key of selectedCounts is used as an index into goods. Only entries that parse above
        // 0 and belong to unconfirmed goods are returned, with the goods id, name and count.
        // Entries {0: "2", 3: "0"} yield at most one item, for goods 0.
        List<RevisedGoodsInfo> revisedGoodsInfos = new ArrayList<>();
        for (int i = 0, size = selectedCounts.size(); i < size; i++) {
            int index = selectedCounts.keyAt(i);
            double count = TextViewUtils.safeParseDouble(selectedCounts.valueAt(i));
            if (count > 0) {
                GoodsInfoPO goodsInfo = goods.get(index);
                if (!goodsInfo.isConfirmedNum()) {
                    RevisedGoodsInfo info = new RevisedGoodsInfo();
                    info.setID(goodsInfo.getID());
                    info.setGoodsName(goodsInfo.getGoodsName());
                    info.setCount(count);
                    revisedGoodsInfos.add(info);
                }
            }
        }
        return revisedGoodsInfos;
    }


    @Override
    public int getItemViewType(int position) {
        GoodsInfoPO goodsInfoPO = getGoodsAt(position);
        // isConfirmedNum alone decides the row type, and onCreateViewHolder inflates a matching
        // layout for each of the two values.
        if (goodsInfoPO.isConfirmedNum()) {
            return TYPE_ADJUSTED;
        } else {
            return TYPE_NOT_ADJUST;
        }
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    public void setGoods(List<GoodsInfoPO> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    public GoodsInfoPO getGoodsAt(int position) {
        return goods.get(position);
    }

    static class NotAdjustViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_goods_name)
        TextView mTvGoodsName;
        @BindView(R.id.tv_goods_num)
        TextView mTvGoodsNum;
        @BindView(R.id.et_goods_num)
        EditText mEtGoodsNum;
        @BindView(R.id.btn_dec_count)
        Button mBtnDecCount;
        @BindView(R.id.btn_add_count)
        Button mBtnAddCount;

        NotAdjustViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The hint carries a 12 dip absolute size span over its whole length, so it renders at
            // that size whatever the field's own text size is.
            Spannable ss = Spannable.Factory.getInstance().newSpannable("输入剩余商品数量");
            ss.setSpan(new AbsoluteSizeSpan(12, true), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mEtGoodsNum.setHint(ss);
        }

        public void addQuantityWatcher(TextWatcher watcher) {
            mEtGoodsNum.addTextChangedListener(watcher);
        }
    }


    static class AdjustedViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_goods_name)
        TextView mTvGoodsName;
        @BindView(R.id.tv_goods_num)
        TextView mTvGoodsNum;
        @BindView(R.id.tv_remainder_number)
        TextView mTvRemainderNumber;

        AdjustedViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
