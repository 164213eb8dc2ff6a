/*
 * Binds the eight service rows of ServiceInfoActivity into its mListItems list in a fixed order,
 * which listItemAction relies on to pick each row's title. findRequiredView throws when a row id
 * is missing from the layout. unbind clears the list and the target, and a second call throws.
 */
package com.e1858.building.user_center.serviceinfo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.e1858.building.R;

public class ServiceInfoActivity_ViewBinding<T extends ServiceInfoActivity> implements Unbinder
{
  protected T target;

  public ServiceInfoActivity_ViewBinding(T target, View source)
  {
    this.target = target;
          target.mListItems=Utils.listOf(new View[]{Utils.findRequiredView(source,R.id.service_li_stype,"field 'mListItems'"),
                  Utils.findRequiredView(source,R.id.service_li_wtype,"field 'mListItems'"),
                  Utils.findRequiredView(source,R.id.service_li_districts,"field 'mListItems'"),
                  Utils.findRequiredView(source,R.id.service_li_time,"field 'mListItems'"),
                  Utils.findRequiredView(source,R.id.service_li_people_num,"field 'mListItems'"),
                  Utils.findRequiredView(source,R.id.service_li_truck_count,"field 'mListItems'"),
                  Utils.findRequiredView(source,R.id.service_li_truck_capacity,"field 'mListItems'"),
                  Utils.findRequiredView(source,R.id.service_li_recommend_address,"field 'mListItems'")});
  }

  @Override
  public void unbind()
  {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

          target.mListItems = null;

    this.target = null;
  }
}
