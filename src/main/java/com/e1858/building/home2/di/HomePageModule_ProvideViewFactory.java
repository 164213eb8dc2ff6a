package com.e1858.building.home2.di;

import com.e1858.building.home2.HomeNavigator;

/**
 * Supplies the module's view on every b() call, together with a message for the null case.
 */
public final class HomePageModule_ProvideViewFactory implements a.a.b_2<HomeNavigator.OnTabChangeListener> {
  private final HomePageModule module;

  public HomePageModule_ProvideViewFactory(HomePageModule module) {
    assert module != null;
    this.module = module;
  }

  public static a.a.b_2<HomeNavigator.OnTabChangeListener> create(HomePageModule module) {
    return new HomePageModule_ProvideViewFactory(module);
  }

  @Override
  public HomeNavigator.OnTabChangeListener b() {
    // The module is fixed at construction, so every call hands back the same view.
    return a.a.d_2
        .a(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
