/*
 * Shows CauseItem rows, each with a text and a check box, as a single-choice list. Tapping the row
 * or its check box unchecks every item, checks the tapped one, reports its position and text to
 * the listener and redraws all rows. The checked state is stored in the items rather than the
 * views, so recycled rows show the right state when they are rebound.
 */
package com.e1858.building.reason;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.e1858.building.R;

import java.util.ArrayList;
import java.util.List;

public class SelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<CauseItem> items = new ArrayList<>();
    private OnItemSelectListener listener;

    /**
     * A null list is rejected. The list is kept by reference, so selection changes are written
     * into the caller's items.
     */
    public SelectAdapter(List<CauseItem> items){
        super();
        if (items == null) {
            throw new IllegalArgumentException("model Data must not be null");
        }
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Listeners are set again on each bind, replacing those from the row's previous position. The
     * final position captured here is the one a later click uses.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ((ListItemViewHolder) holder).titleView.setText(items.get(position).getText());
        ((ListItemViewHolder) holder).checkBox.setChecked(items.get(position).isChecked());

        ((ListItemViewHolder) holder).checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Everything is unchecked first, so exactly one item ends up checked.
                for(CauseItem item :items){
                    item.setChecked(false);
                }
                items.get(position).setChecked(true);
                // A listener must be set through setOnItemSelectListener before the first tap,
                // because it is called without a null check.
                listener.onItemSelected(position,items.get(position).getText());
                // A full refresh is needed because the previously checked row can be anywhere in
                // the list.
                notifyDataSetChanged();
            }
        });

        ((ListItemViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the whole row does the same as a tap on the check box.
                for(CauseItem item :items){
                    item.setChecked(false);
                }
                items.get(position).setChecked(true);
                listener.onItemSelected(position,items.get(position).getText());
                notifyDataSetChanged();
            }
        });

    }

    public void setOnItemSelectListener(OnItemSelectListener listener){
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .recycler_view_check_item, parent, false);
        return new ListItemViewHolder(itemView);
    }

    public class ListItemViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        CheckBox checkBox;

        ListItemViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.text);
            checkBox = (CheckBox)itemView.findViewById(R.id.select_checkbox);
        }
    }

    public interface OnItemSelectListener{
        void onItemSelected(int position,String value);
    }

}
