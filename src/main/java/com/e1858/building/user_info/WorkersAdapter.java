/*
 * Binds each worker to a list row. The row shows the name, the executing and completed order
 * counts from formatted strings, the phone number, an icon for authentication status, and an
 * avatar loaded with Glide.
 */
package com.e1858.building.user_info;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.e1858.building.R;
import com.e1858.building.data.bean.WorkerInfos;

import io.github.valvanex.mylibrary.widget.CircleImageView;

import java.util.List;

public class WorkersAdapter extends BaseQuickAdapter<WorkerInfos, BaseViewHolder> {

  public WorkersAdapter(int layoutResId, List<WorkerInfos> data) {
    super(layoutResId, data);
  }

  @Override protected void convert(BaseViewHolder helper, WorkerInfos item) {
    helper.setText(R.id.tv_worker_name, item.getWorkerName())
        .setText(R.id.tv_executing_order_count, mContext.getResources().getString(R.string.worker_execute_order_text, item.getHasOrderCount()))
        .setText(R.id.tv_completed_order_count, mContext.getResources().getString(R.string.worker_complete_order_text, item.getFinishCount()))
        .setText(R.id.tv_worker_mobile, item.getWorkerPhoneNum());
    ImageView authView = (ImageView)helper.getView(R.id.iv_authentication_icon);
    // Only the string "1" counts as authenticated. Any other value, including null, shows the
    // unauthenticated icon.
    if("1".equals(item.isRealNameAuthStatue())){
        authView.setImageResource(R.drawable.ic_authenticated);
    }else {
        authView.setImageResource(R.drawable.ic_un_auth_worker);
    }
    CircleImageView circleImageView = (CircleImageView) helper.getView(R.id.iv_avatar);
    // The default avatar is shown while the image loads and if it fails. dontAnimate avoids the
    // crossfade, which can misbehave with a circular image view.
    Glide.with(mContext)
        .load(item.getHeadImageUrl())
        .placeholder(R.drawable.ic_default_avatar)
        .error(R.drawable.ic_default_avatar)
        .dontAnimate()
        .into(circleImageView);
  }



}
