/* Stand-in for FlycoTabLayout's OnTabSelectListener (not served by any registry): the two callbacks
 * the app's SegmentTabLayout user (order/OrderCenterFragment) overrides. */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    /** A tab other than the current one was tapped; it is now the current tab. */
    void onTabSelect(int position);

    /** The current tab was tapped again. */
    void onTabReselect(int position);
}
