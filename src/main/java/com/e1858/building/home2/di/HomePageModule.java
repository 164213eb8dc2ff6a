/*
 * Holds the home screen view given at construction and returns it from getView.
 */
package com.e1858.building.home2.di;

import com.e1858.building.home2.HomeNavigator;

public class HomePageModule {
  private final HomeNavigator.OnTabChangeListener view;

  public HomePageModule(HomeNavigator.OnTabChangeListener view) {
    this.view = view;
  }

  HomeNavigator.OnTabChangeListener getView() {
    return view;
  }
}
