/*
 * Returns one fragment per index, building it on first request and caching it in a static map so
 * repeat calls get the same instance.
 */
package com.e1858.building.notification;

import com.e1858.building.base.BaseFragment;

import java.util.HashMap;

public class NotificationFragmentFactory {

    public static HashMap<Integer, BaseFragment> fragmentCache = new HashMap<>();


    public static BaseFragment getFragment(int index) {
        BaseFragment fragment = fragmentCache.get(index);
        if (fragment == null) {
            switch (index) {
                case 0:
                    fragment = UnreadFragment.newInstance();
                    break;
                case 1:
                    fragment = AlReadFragment.newInstance();
                    break;
                // Any other index leaves fragment null, and that null is cached too.
                default:
                    break;
            }

            fragmentCache.put(index, fragment);
        }
        return fragment;
    }

}
