/*
 * Looks up UserCenterFragment's five header views and eight menu rows in a source view and assigns
 * them to its fields; unbind sets them all back to null. The rows are listed in the same order
 * that itemIcons and itemTitles are indexed by in itemBinder, so reordering one requires
 * reordering the others. No click listeners are attached here, because the fragment sets row
 * clicks itself, so unbind has none to remove. A required view that is not found makes the lookup
 * throw.
 */
package com.e1858.building.user_center;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.e1858.building.R;

public class UserCenterFragment_ViewBinding<T extends UserCenterFragment> implements Unbinder {
  protected T target;

  public UserCenterFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvWorkerName = Utils.findRequiredViewAsType(source, R.id.tv_worker_name, "field 'mTvWorkerName'", TextView.class);
    target.mTvServiceCount = Utils.findRequiredViewAsType(source, R.id.tv_service_count, "field 'mTvServiceCount'", TextView.class);
    target.mTvWorkerNumber = Utils.findRequiredViewAsType(source, R.id.tv_worker_number, "field 'mTvWorkerNumber'", TextView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mIvUserStatus = Utils.findRequiredViewAsType(source, R.id.iv_user_status, "field 'mIvUserStatus'", ImageView.class);
    target.mListItems = Utils.listOf(
        Utils.findRequiredView(source, R.id.li_person_info, "field 'mListItems'"), 
        Utils.findRequiredView(source, R.id.li_service_info, "field 'mListItems'"), 
        Utils.findRequiredView(source, R.id.li_my_score, "field 'mListItems'"), 
        Utils.findRequiredView(source, R.id.li_my_case, "field 'mListItems'"), 
        Utils.findRequiredView(source, R.id.li_my_recommand, "field 'mListItems'"), 
        Utils.findRequiredView(source, R.id.li_password_manager, "field 'mListItems'"), 
        Utils.findRequiredView(source, R.id.li_authenticate, "field 'mListItems'"), 
        Utils.findRequiredView(source, R.id.li_setting, "field 'mListItems'"));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // May run once only; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvWorkerName = null;
    target.mTvServiceCount = null;
    target.mTvWorkerNumber = null;
    target.mIvAvatar = null;
    target.mIvUserStatus = null;
    target.mListItems = null;

    this.target = null;
  }
}
