/*
 * Exposes a single operation: injecting the home page activity's dependencies.
 */
package com.e1858.building.home2.di;

import com.e1858.building.home2.HomePageActivity;

public interface HomePageComponent {

  void inject(HomePageActivity activity);
}
