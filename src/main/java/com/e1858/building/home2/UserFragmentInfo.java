/*
 * Fragment whose only behavior is returning the fragment_user_info layout id from its getLayoutId
 * override.
 */
package com.e1858.building.home2;

import com.e1858.building.R;
import com.e1858.building.base.BaseFragment;

public class UserFragmentInfo extends BaseFragment {
    /**
     * Holds the simple class name, UserFragmentInfo.
     */
    public static final String TAG = UserFragmentInfo.class.getSimpleName();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_info;
    }
}
