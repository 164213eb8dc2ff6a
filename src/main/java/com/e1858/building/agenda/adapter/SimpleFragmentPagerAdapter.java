/*
 * Serves a caller-supplied list of fragments to a ViewPager: the page count is the list size and
 * page n is list element n.
 */
package com.e1858.building.agenda.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    /**
     * Kept by reference, so later changes to the list show up in getCount and getItem.
     */
    private List<Fragment> fragments;

    public SimpleFragmentPagerAdapter(FragmentManager fm, Context context, List<Fragment> fragments) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
