/*
 * Declares a section list entity that holds BriefOrder items and adds no members of its own.
 */
package com.e1858.building.agenda;

import com.e1858.building.data.bean.BriefOrder;

public class BriefOrderAdapter extends com.chad.library.adapter.base.entity.SectionEntity<BriefOrder> {
}
