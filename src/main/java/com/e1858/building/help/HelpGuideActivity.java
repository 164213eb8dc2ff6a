/*
 * Shows five help rows and opens a web page for the tapped row. onCreate sets the layout, loads
 * the help_item_titles array and runs itemAction over mListItems, which gives each row its icon,
 * its title and this activity as click listener. onClick maps the tapped row's id to a title index
 * and a numeric suffix on AppConstants.BASE_URL, then hands both to WebViewActivity.
 */
package com.e1858.building.help;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindViews;
import butterknife.ButterKnife;

import com.e1858.building.AppConstants;
import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.base.WebViewActivity;

import java.util.List;

public class HelpGuideActivity extends BaseActivity implements View.OnClickListener {
  public static final String TAG = HelpGuideActivity.class.getSimpleName();

  /**
   * Icons, bound row ids and titles are all indexed by the same position, so the order of all
   * three must agree.
   */
  private static final int[] iconResIds = {
      R.drawable.ic_work_rule,
      R.drawable.ic_app_instructions,
      R.drawable.ic_deposit_rule,
      R.drawable.ic_settlement_rule,
      R.drawable.ic_complain_rule,
  };

  private String[] itemTitles;

  @BindViews({
      R.id.help_li_work_rule,
      R.id.help_li_instructions,
      R.id.help_li_deposit,
      R.id.help_li_settlement_rule,
      R.id.help_li_complain_rule
  }) List<View> mListItems;

  final ButterKnife.Action<View> itemAction = new ButterKnife.Action<View>() {
    @Override public void apply(View view, int i) {
      ButterKnife.findById(view, R.id.li_left_icon).setBackgroundResource(iconResIds[i]);
      ((TextView) ButterKnife.findById(view, R.id.li_tv_title)).setText(itemTitles[i]);
      view.setOnClickListener(HelpGuideActivity.this);
      // Row 2, the deposit row, is hidden, so its click case below cannot be reached by touch.
      if (i == 2) view.setVisibility(View.GONE);
    }
  };

  @Override public void onClick(View view) {
    // An id outside the switch leaves the title empty and the url as BASE_URL alone.
    String title = "";
    String url = AppConstants.BASE_URL;
    switch (view.getId()) {
      case R.id.help_li_work_rule:
        title = itemTitles[0];
        // String concatenation appends the digit, so the first row opens BASE_URL followed by "1";
        // each row's suffix is its position plus one.
        url += 1;
        break;
      case R.id.help_li_instructions:
        title = itemTitles[1];
        url += 2;
        break;
      case R.id.help_li_deposit:
        title = itemTitles[2];
        url += 3;
        break;
      case R.id.help_li_settlement_rule:
        title = itemTitles[3];
        url += 4;
        break;
      case R.id.help_li_complain_rule:
        title = itemTitles[4];
        url += 5;
        break;
    }
    WebViewActivity.startWithUrl(activity, title, url);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_help_guide);
    // Titles must be loaded before apply, since itemAction reads itemTitles[i] for positions 0 to
    // 4.
    itemTitles = getResources().getStringArray(R.array.help_item_titles);
    ButterKnife.apply(mListItems, itemAction);
  }
}
