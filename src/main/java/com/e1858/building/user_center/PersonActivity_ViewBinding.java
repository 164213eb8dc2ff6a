/*
 * Wires PersonActivity's views from a source view and clears them again on unbind. The constructor
 * looks up the avatar ImageView and the avatar row, gives the row a click handler that calls
 * pickAvatar, and collects the eight list rows in the same order as the @BindViews declaration,
 * which keeps itemBinder's indexes right. A required view that is not found makes the lookup
 * throw.
 */
package com.e1858.building.user_center;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.e1858.building.R;

public class PersonActivity_ViewBinding<T extends PersonActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View avatarRow;

  public PersonActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_avatar, "method 'pickAvatar'");
    avatarRow = view;
    // ButterKnife's debouncing listener drops repeated clicks that arrive in quick succession
    // before forwarding to pickAvatar.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickAvatar();
      }
    });
    target.mListItems = Utils.listOf(
        Utils.findRequiredView(source, R.id.persion_li_account, "field 'mListItems'"), 
        Utils.findRequiredView(source, R.id.persion_li_real_name, "field 'mListItems'"), 
        Utils.findRequiredView(source, R.id.persion_li_worker_number, "field 'mListItems'"), 
        Utils.findRequiredView(source, R.id.persion_li_mobile, "field 'mListItems'"), 
        Utils.findRequiredView(source, R.id.person_li_location, "field 'mListItems'"), 
        Utils.findRequiredView(source, R.id.persion_li_address_detail, "field 'mListItems'"), 
        Utils.findRequiredView(source, R.id.persion_li_spare_linkman, "field 'mListItems'"), 
        Utils.findRequiredView(source, R.id.persion_li_spare_mobile, "field 'mListItems'"));
  }

  /**
   * May run once only; a second call finds target null and throws.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvAvatar = null;
    target.mListItems = null;

    avatarRow.setOnClickListener(null);
    avatarRow = null;

    this.target = null;
  }
}
