/*
 * Shows header rows and worker rows in one list and supports text search over the workers. convert
 * binds each row by its item type. WorkerFilter copies the current rows on its first run, matches
 * the text against worker names and phone numbers, and swaps the matching rows into mData.
 */
package com.e1858.building.user_info;

import android.text.Html;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.e1858.building.R;
import com.e1858.building.data.bean.WorkerInfos;

import io.github.valvanex.mylibrary.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Type 1 rows are section headers and type 2 rows are workers; these match the types
 * buildWorkerItems assigns.
 */
public class SingleTurnAdapter extends BaseMultiItemQuickAdapter<WorkerListItem, BaseViewHolder> implements Filterable {

    private List<WorkerListItem> sourceWorkers;
    private WorkerFilter filter;

    public SingleTurnAdapter(List<WorkerListItem> data) {
        super(data);
        // Each item type maps to its own row layout. A type without a mapping has no layout here.
        addItemType(1, R.layout.recycler_view_head);
        addItemType(2, R.layout.item_single_turn_worker_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkerListItem item) {
        WorkerInfos infos = item.getWorkerInfos();
        // Header rows use only their title.
        if (1 == item.getItemType()) {
            helper.setText(R.id.tv_worker_area,item.getTitle());
        }
        if (2 == item.getItemType()) {
            // The count is formatted into a resource string and passed through Html.fromHtml, so
            // markup in that string renders.
            String orderResult = String.format(mContext.getResources().getString(R.string.worker_exe_order_count_ora), infos.getHasOrderCount());
            helper.setText(R.id.tv_worker_name, infos.getWorkerName())
                    .setText(R.id.tv_order_count, Html.fromHtml(orderResult));
            CircleImageView avatar = (CircleImageView) helper.getView(R.id.iv_avatar);
            CheckBox cbWorker = (CheckBox) helper.getView(R.id.pswRadioBtn1);
            // Set on every bind because rows are recycled; the value comes from the activity's tap
            // handler.
            cbWorker.setChecked(infos.isSelected());
            // Both a missing and a failing image URL show the default avatar.
            Glide.with(mContext)
                    .load(infos.getHeadImageUrl())
                    .placeholder(R.drawable.ic_default_avatar)
                    .error(R.drawable.ic_default_avatar)
                    .dontAnimate()
                    .into(avatar);
        }
    }

    @Override
    public Filter getFilter() {
        // Created once and reused for every later search.
        if (filter == null) {
            filter = new WorkerFilter();
        }
        return filter;
    }

    private class WorkerFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // The first filtering run copies mData. Every later run filters that copy, not the
            // adapter's current list.
            if (sourceWorkers == null) {
                sourceWorkers = new ArrayList<>(mData);
            }

            // A null or empty query restores the full copy, headers included. A non-empty query
            // keeps only worker rows, so headers vanish from the results.
            if (constraint == null || constraint.length() == 0) {
                List<WorkerListItem> items = sourceWorkers;
                results.values = items;
                results.count = items.size();
            } else {
                List<WorkerListItem> workerInfos = new ArrayList<>();
                for (WorkerListItem item : sourceWorkers) {
                    WorkerInfos workerInfo = item.getWorkerInfos();
                    if (workerInfo != null) {
                        // The query is trimmed first. For example, " Li " matches as "Li", and a
                        // query of only spaces trims to "", which every name contains, so all
                        // workers but no headers remain.
                        String filterString = constraint.toString().trim();
                        if (workerInfo.getWorkerName().contains(filterString) || workerInfo.getWorkerPhoneNum().contains(filterString)) {
                            workerInfos.add(item);
                        }
                    }
                }
                results.values = workerInfos;
                results.count = workerInfos.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Filter delivers results on the main thread, so mData can be swapped here. Both
            // branches then redraw the list.
            mData = (List) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetChanged();
            }
        }
    }
}
