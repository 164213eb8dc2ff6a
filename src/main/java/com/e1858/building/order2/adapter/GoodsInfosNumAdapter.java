/*
 * Shows goods as list rows and lets the user set a remaining quantity for each item whose number
 * is not yet confirmed. getItemViewType chooses between two layouts: a read-only one for confirmed
 * items, and an editable one with a text box, plus and minus buttons and a QuantityWatcher.
 * Entered values are kept as strings in the counts map, keyed by adapter position, which outlasts
 * recycled views. Both the buttons and the watcher write to that map. getRevisedGoods later turns
 * its positive entries back into revised goods records for unconfirmed items.
 */
package com.e1858.building.order2.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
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
import com.e1858.building.data.bean.GoodInfos;
import com.e1858.building.data.bean.RevisedGoodsInfo;
import com.e1858.building.utils.TextViewUtils;

import io.github.valvanex.mylibrary.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsInfosNumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<GoodInfos> goodsInfos;
    /**
     * Quantity text per adapter position. Binding calls setText, which fires the watcher, so a
     * bound editable row usually has its shown value stored here too, not only values the user
     * typed.
     */
    private SparseArray<String> counts = new SparseArray<>();

    /**
     * Two distinct view-type ids, 1024 and 2048, used only to tell the two row kinds apart.
     */
    private static final int NOT_ADJUST_ITEM_TYPE = 0x0001 << 10;
    private static final int ADJUSTED_ITEM_TYPE = 0x0001 << 11;


    public GoodsInfosNumAdapter(List<GoodInfos> goodsInfos) {
        super();
        this.goodsInfos = goodsInfos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The watcher is attached once per created holder rather than on every bind, so a recycled
        // holder never collects several watchers. Confirmed rows get none.
        if (viewType == NOT_ADJUST_ITEM_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_not_adjust_goods_num, parent, false);
            holder = new NotAdjustViewHolder(view);
            ((NotAdjustViewHolder) holder).addTextWatcher(new QuantityWatcher((NotAdjustViewHolder) holder));
        } else if (viewType == ADJUSTED_ITEM_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adjusted_goods_num, parent, false);
            holder = new AdjustedViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item is looked up by the holder's adapter position, while bindNotAdjusted uses the
        // raw position argument to read counts.
        GoodInfos infos = getGoodsInfo(holder.getAdapterPosition());
        if (holder instanceof NotAdjustViewHolder) {
            bindNotAdjusted(infos, (NotAdjustViewHolder) holder, position);
        } else if (holder instanceof AdjustedViewHolder) {
            bindAdjusted(infos, (AdjustedViewHolder) holder);
        }
    }


    @Override
    public int getItemCount() {
        return goodsInfos.size();
    }


    /**
     * Only the list is swapped; counts is left as it is.
     */
    public void setGoodsInfos(List<GoodInfos> goodsInfos) {
        this.goodsInfos = goodsInfos;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return getGoodsInfo(position).isConfirmedNum() ? ADJUSTED_ITEM_TYPE : NOT_ADJUST_ITEM_TYPE;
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
            // Create a new Spannable that will have our span spanning the entire text length.
            Spannable spannable = Spannable.Factory.getInstance().newSpannable("输入剩余商品数量");
            // The value 12 with dip set to true means 12 density-independent pixels. The span
            // covers only the hint text, not what the user types.
            spannable.setSpan(new AbsoluteSizeSpan(12, true), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mEtGoodsNum.setHint(spannable);
        }

        public void addTextWatcher(TextWatcher changhe) {
            mEtGoodsNum.addTextChangedListener(changhe);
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

    private void bindAdjusted(GoodInfos infos, AdjustedViewHolder holder) {
        // A confirmed row is locked: clicking it only shows a toast, and the remainder it shows
        // comes from the item, never from counts.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(holder.itemView.getContext(), "此商品已确认过上商品剩余数量，如有疑问请联系客服", Toast.LENGTH_SHORT).show();
            }
        });

        // UI:
        holder.mTvGoodsName.setText("商品名：" + infos.getGoodsName());
        holder.mTvGoodsNum.setText(holder.itemView.getContext().getString(R.string.format_actual_goods_num, infos.getOrderGoodsNum()));
        holder.mTvRemainderNumber.setText(infos.getRemainderCount() + "");
    }

    private void bindNotAdjusted(GoodInfos infos, NotAdjustViewHolder holder, int position) {
        // UI:
        holder.mTvGoodsName.setText("商品名：" + infos.getGoodsName());
        holder.mTvGoodsNum.setText(holder.itemView.getContext().getString(R.string.format_actual_goods_num, infos.getOrderGoodsNum()));

        holder.mBtnAddCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because by then the holder may show a
                // different item than when the listener was set. Example with an order total of 5:
                // stored "5.0" becomes 6.0 and "6.0" is stored. setText then fires the watcher,
                // which resets the text to "5.0", and that second change stores "5.0".
                int pos = holder.getAdapterPosition();
                holder.mEtGoodsNum.requestFocus();
                Double code = TextViewUtils.safeParseDouble(counts.get(pos)) + 1;
                counts.put(pos, code + "");
                holder.mEtGoodsNum.setText(counts.get(pos));
            }
        });
        holder.mBtnDecCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a positive count changes. A count of 0.5 gives -0.5, which the clamp below
                // turns into 0.0. A count of 0 leaves the field alone.
                holder.mEtGoodsNum.requestFocus();
                Double t = TextViewUtils.safeParseDouble(counts.get(holder.getAdapterPosition()));
                if (t > 0) {
                    Double c = t - 1;
                    c = c < 0 ? 0 : c;
                    counts.put(holder.getAdapterPosition(), c + "");
                    holder.mEtGoodsNum.setText(counts.get(holder.getAdapterPosition()));
                }
            }
        });


        String currentValue = counts.get(position);
        // A remembered entry wins over the item's remainder, so a row scrolled back into view
        // shows what the user entered.
        String values = TextUtils.isEmpty(currentValue) ? infos.getRemainderCount() + "" : currentValue;

        holder.mEtGoodsNum.setText(values);

    }

    /**
     * 获取调整过过后的GOODS对象
     */
    public List<RevisedGoodsInfo> getRevisedGoods() {
        // Walks counts in ascending key order and keeps only entries above zero whose item is
        // unconfirmed. For counts {0:"2", 3:"0"}, one record results: item 0 with count 2.0. Every
        // key must still be a valid index into goodsInfos, or get throws.
        List<RevisedGoodsInfo> list = new ArrayList<>();
        for (int i = 0; i < counts.size(); i++) {
            int index = counts.keyAt(i);
            double count = TextViewUtils.safeParseDouble(counts.valueAt(i));
            if (count > 0) {
                GoodInfos infos = goodsInfos.get(index);
                if (!infos.isConfirmedNum()) {
                    RevisedGoodsInfo info = new RevisedGoodsInfo();
                    info.setID(infos.getID());
                    info.setGoodsName(infos.getGoodsName());
                    info.setCount(count);
                    list.add(info);
                }

            }
        }
        return list;
    }


    public GoodInfos getGoodsInfo(int position) {
        return goodsInfos.get(position);
    }

    /**
     * Created once per editable holder. It reads the holder's position on each change, so it
     * writes to whichever item the holder shows now.
     */
    private class QuantityWatcher implements TextWatcher {

        private NotAdjustViewHolder holder;

        QuantityWatcher(NotAdjustViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            String values = s.toString();

            int position = holder.getAdapterPosition();
            GoodInfos infos = getGoodsInfo(position);

            Double totalNum = TextViewUtils.safeParseDouble(infos.getOrderGoodsNum());

            Double current = TextViewUtils.safeParseDouble(values);
            // An entry above the ordered goods number is replaced by that number. That fires this
            // method again, and the second pass stores the capped value. Returning here skips
            // storing the too-large text in this pass.
            if (current > totalNum) {
                Toast.makeText(holder.itemView.getContext(), "\"剩余数量超过实际数量\"", Toast.LENGTH_SHORT).show();
                holder.mEtGoodsNum.setText(totalNum + "");
                return;
            }

            // An empty box is not stored, so clearing the field keeps the last count for this
            // position.
            if (!TextUtils.isEmpty(values)) {

                counts.put(position, values);
                LogUtils.log("afterTextChanged-", "position:" + holder.getAdapterPosition() + "values:" + values);
            }
        }
    }
}
