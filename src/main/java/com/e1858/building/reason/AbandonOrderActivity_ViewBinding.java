/*
 * Connects AbandonOrderActivity's list, cancel and post texts and reason input to the views under
 * a given root, sends taps on the two texts to its onClick, and undoes both in unbind. The toolbar
 * fields are not set here. unbind may run only once, because a second call finds target null and
 * throws.
 */
package com.e1858.building.reason;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.e1858.building.R;

public class AbandonOrderActivity_ViewBinding<T extends AbandonOrderActivity> implements Unbinder {
  protected T target;

  private View viewCancel;

  private View viewPost;

  public AbandonOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'mCancle' and method 'onClick'");
    target.mCancle = Utils.castView(view, R.id.tv_cancle, "field 'mCancle'", TextView.class);
    // Kept so unbind can remove the listener after the target's fields are cleared.
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_post, "field 'mUpload' and method 'onClick'");
    target.mUpload = Utils.castView(view, R.id.tv_post, "field 'mUpload'", TextView.class);
    viewPost = view;
    // The debouncing listener drops a tap on post that arrives while an earlier tap is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mGiveUpReson = Utils.findRequiredViewAsType(source, R.id.et_give_up_reason, "field 'mGiveUpReson'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.mCancle = null;
    target.mUpload = null;
    target.mGiveUpReson = null;

    // Listeners are detached before the references are dropped, so the views no longer call into
    // the released activity.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewPost.setOnClickListener(null);
    viewPost = null;

    this.target = null;
  }
}
