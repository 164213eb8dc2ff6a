/*
 * Supplies one-line bank card rows to an AbsListView through a plain BaseAdapter. getView reuses
 * convert views through a ViewHolder kept in the view tag, and formats the bank name and card tail
 * into one string. It then loads the logo with Glide. The list is stored by reference as given, so
 * changes made to it by the caller appear after the adapter is notified.
 */
package com.e1858.building.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.e1858.building.R;
import com.e1858.building.data.bean.BankCardPO;
import com.e1858.building.utils.BankCardUtils;

import java.util.List;

public class SimpleBankCardAdapter extends BaseAdapter {

    private List<BankCardPO> bankCards;
    private LayoutInflater inflater;
    private Context context;

    public SimpleBankCardAdapter(Context context, List<BankCardPO> bankCards) {
        this.bankCards = bankCards;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    //根据传来的索引返回对应每个item的对象
    public BankCardPO getBankCard(int position) {
        return bankCards.get(position);
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the view shows no rows instead of failing.
        return bankCards == null ? 0 : bankCards.size();
    }

    @Override
    public Object getItem(int position) {
        return getBankCard(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot, not the card, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view is inflated and a holder created only when there is nothing to recycle; a
        // recycled view brings its holder in its tag, which skips the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_simple_bank_card, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BankCardPO bankCard = getBankCard(position);

        String info;

        // The status name is appended only for CCB cards with sign status 1. If getTailNumber
        // returns "1234", such a card shows "Name(尾号1234 status)" and any other card shows
        // "Name(尾号1234)".
        if (bankCard.getBankMark() != null && "null" != bankCard.getBankMark()
                && bankCard.getBankMark().equals("CCB") && bankCard.getSignStatus() == 1) {
            info = String.format("%1$s(尾号%2$s %3$s)", bankCard.getBankName(),
                    BankCardUtils.getTailNumber(bankCard.getCardNumber()),
                    BankCardUtils.getSignStatusName(bankCard.getSignStatus()));
        } else {
            info = String.format("%1$s(尾号%2$s)", bankCard.getBankName(),
                    BankCardUtils.getTailNumber(bankCard.getCardNumber()));

        }
        holder.nameView.setText(info);

        // A failed load falls back to the default logo, and dontAnimate keeps the image from
        // fading in each time a row is rebound.
        Glide.with(context)
                .load(BankCardUtils.getBankLogoUrl(bankCard.getBankMark()))
                .dontAnimate().error(R.drawable.ic_bank_logo_default)
                .into(holder.logoView);

        return convertView;
    }

    /**
     * Caches a row's logo and name views so that each inflated view looks them up only once.
     */
    private static class ViewHolder {
        ImageView logoView;
        TextView nameView;

        ViewHolder(View view) {
            logoView = (ImageView) view.findViewById(R.id.iv_bank_logo);
            nameView = (TextView) view.findViewById(R.id.tv_bank_name);
        }
    }
}
