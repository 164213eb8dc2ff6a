/*
 * Connects a UserInfoFragment's fields to the views in its inflated layout, adds click handling,
 * and undoes all of it in unbind. The constructor finds each view by id in the source view and
 * assigns it, cast to the declared type, to the matching field of target. Notification, wallet and
 * completed-orders views forward clicks to click2. Grow-path, school, help and question views
 * forward clicks to click. Those seven views are also kept in private fields so unbind can remove
 * their listeners; unbind works once, and a second call throws because target has been cleared.
 */
package com.e1858.building.user_info;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.e1858.building.R;

import io.github.valvanex.mylibrary.widget.CircleImageView;
import io.github.valvanex.mylibrary.widget.badge.BadgeImageView;

public class UserInfoFragment_ViewBinding<T extends UserInfoFragment> implements Unbinder {
  /**
   * Fragment whose fields this binding fills; unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * This field and the six after it hold the clickable views only so unbind can detach their
   * listeners; the fragment's own fields are cleared separately.
   */
  private View notificationView;

  private View walletView;

  private View completedOrdersView;

  private View growPathView;

  private View mjSchoolView;

  private View helpView;

  private View questionView;

  public UserInfoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from the layout; the description string names the
    // field and method so the error points at the binding.
    view = Utils.findRequiredView(source, R.id.ll_notification, "field 'mNotification' and method 'click2'");
    target.mNotification = Utils.castView(view, R.id.ll_notification, "field 'mNotification'", LinearLayout.class);
    notificationView = view;
    // The debouncing listener drops a second click that arrives before the first one's dispatch
    // has been reset, so a rapid double tap reaches click2 once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click2(v);
      }
    });
    // Views without click handling are found and cast in one call; a view of the wrong class fails
    // here rather than later in the fragment.
    target.mBadgeImageView = Utils.findRequiredViewAsType(source, R.id.iv_badge, "field 'mBadgeImageView'", BadgeImageView.class);
    target.mAvatarRlContainer = Utils.findRequiredViewAsType(source, R.id.rl_avatar_container, "field 'mAvatarRlContainer'", RelativeLayout.class);
    target.mIvAavatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAavatar'", CircleImageView.class);
    target.mGrade = Utils.findRequiredViewAsType(source, R.id.iv_avatar_gr, "field 'mGrade'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_worker_name, "field 'mUserName'", TextView.class);
    target.mUserLevel = Utils.findRequiredViewAsType(source, R.id.iv_user_level, "field 'mUserLevel'", ImageView.class);
    target.mUserState = Utils.findRequiredViewAsType(source, R.id.tv_user_status, "field 'mUserState'", TextView.class);
    target.mUserNumber = Utils.findRequiredViewAsType(source, R.id.tv_worker_number, "field 'mUserNumber'", TextView.class);
    target.mHolder = Utils.findRequiredViewAsType(source, R.id.ll_financial_information, "field 'mHolder'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_wallet, "field 'mUserWallet' and method 'click2'");
    target.mUserWallet = Utils.castView(view, R.id.rl_wallet, "field 'mUserWallet'", RelativeLayout.class);
    walletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click2(v);
      }
    });
    target.mWalletBalance = Utils.findRequiredViewAsType(source, R.id.tv_wallet_balance, "field 'mWalletBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_completed_orders, "field 'mCompletedOrders' and method 'click2'");
    target.mCompletedOrders = Utils.castView(view, R.id.rl_completed_orders, "field 'mCompletedOrders'", RelativeLayout.class);
    completedOrdersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click2(v);
      }
    });
    target.mTvBuyerOrder = Utils.findRequiredViewAsType(source, R.id.tv_buyer_order, "field 'mTvBuyerOrder'", TextView.class);
    // From here the four text views forward to click rather than click2, so the fragment handles
    // these two groups in separate methods.
    view = Utils.findRequiredView(source, R.id.tv_path_grow, "field 'mgrowPath' and method 'click'");
    target.mgrowPath = Utils.castView(view, R.id.tv_path_grow, "field 'mgrowPath'", TextView.class);
    growPathView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mj_school, "field 'mMjSchool' and method 'click'");
    target.mMjSchool = Utils.castView(view, R.id.tv_mj_school, "field 'mMjSchool'", TextView.class);
    mjSchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help, "field 'mTvHelp' and method 'click'");
    target.mTvHelp = Utils.castView(view, R.id.tv_help, "field 'mTvHelp'", TextView.class);
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_question, "field 'mTvQ' and method 'click'");
    target.mTvQ = Utils.castView(view, R.id.tv_question, "field 'mTvQ'", TextView.class);
    questionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The same worker-management view is bound here and again as the fourth element of mListItems,
    // so both fields refer to one view.
    target.mRlWorkerMan = Utils.findRequiredViewAsType(source, R.id.user_worker_management, "field 'mRlWorkerMan'", RelativeLayout.class);
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.banner_guide_content, "field 'mBannerView'", BGABanner.class);
    // The list keeps the order user_info, clean cache, upgrade, worker management; each element is
    // looked up again by id, not taken from the fields above.
    target.mListItems = Utils.listOf(Utils.findRequiredView(source, R.id.user_info, "field 'mListItems'"), Utils.findRequiredView(source, R.id.user_li_clean_cache, "field 'mListItems'"), Utils.findRequiredView(source, R.id.user_li_upgrade, "field 'mListItems'"), Utils.findRequiredView(source, R.id.user_worker_management, "field 'mListItems'"));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Reaching here after a previous unbind would otherwise clear fields on a null target, so the
    // second call fails early instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every bound field means the fragment holds no references to these views after
    // unbind.
    target.mNotification = null;
    target.mBadgeImageView = null;
    target.mAvatarRlContainer = null;
    target.mIvAavatar = null;
    target.mGrade = null;
    target.mUserName = null;
    target.mUserLevel = null;
    target.mUserState = null;
    target.mUserNumber = null;
    target.mHolder = null;
    target.mUserWallet = null;
    target.mWalletBalance = null;
    target.mCompletedOrders = null;
    target.mTvBuyerOrder = null;
    target.mgrowPath = null;
    target.mMjSchool = null;
    target.mTvHelp = null;
    target.mTvQ = null;
    target.mRlWorkerMan = null;
    target.mBannerView = null;
    target.mListItems = null;

    // Listeners are removed before the references are dropped; all seven are non-null here because
    // the constructor set each one.
    notificationView.setOnClickListener(null);
    notificationView = null;
    walletView.setOnClickListener(null);
    walletView = null;
    completedOrdersView.setOnClickListener(null);
    completedOrdersView = null;
    growPathView.setOnClickListener(null);
    growPathView = null;
    mjSchoolView.setOnClickListener(null);
    mjSchoolView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    questionView.setOnClickListener(null);
    questionView = null;

    // Clearing target last makes any later unbind call hit the guard above.
    this.target = null;
  }
}
