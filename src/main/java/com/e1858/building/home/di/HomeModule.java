/*
 * Supplies the home view passed to its constructor and the bottom navigation tab titles read from
 * app resources.
 */
package com.e1858.building.home.di;

import android.content.res.Resources;

import com.e1858.building.R;
import com.e1858.building.home.HomeContract;

public class HomeModule {

    private final HomeContract.View2 view;

    /**
     * A null view is accepted here but rejected later when HomeViewFactory reads it.
     */
    public HomeModule(HomeContract.View2 view) {
        this.view = view;
    }

    HomeContract.View2 getView() {
        return view;
    }

    String[] provideTabTitles(Resources resources) {
        return resources.getStringArray(R.array.bottom_navigation_tab_title);
    }
}
