/*
 * Fills HelpGuideActivity.mListItems with its five help rows, in the same order as the @BindViews
 * ids, and clears that list on unbind; a missing id makes findRequiredView fail with the quoted
 * field name.
 */
package com.e1858.building.help;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.e1858.building.R;

public class HelpGuideActivity_ViewBinding<T extends HelpGuideActivity> implements Unbinder {
  protected T target;

  public HelpGuideActivity_ViewBinding(T target, View view) {
    this.target = target;

    target.mListItems = Utils
        .listOf(Utils.findRequiredView(view, R.id.help_li_work_rule, "field 'mListItems'"),
            Utils.findRequiredView(view, R.id.help_li_instructions, "field 'mListItems'"),
            Utils.findRequiredView(view, R.id.help_li_deposit, "field 'mListItems'"),
            Utils.findRequiredView(view, R.id.help_li_settlement_rule, "field 'mListItems'"),
            Utils.findRequiredView(view, R.id.help_li_complain_rule, "field 'mListItems'"));
  }

  @Override public void unbind() {
    T target = this.target;
    // Because target is set to null at the end of the first call, a second unbind throws instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListItems = null;

    this.target = null;
  }
}
