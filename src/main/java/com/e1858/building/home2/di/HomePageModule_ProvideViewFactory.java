package com.e1858.building.home2.di;

import com.e1858.building.home2.HomeNavigator;

/**
 * Supplies the module's view on every get() call, together with a message for the null case.
 */
public final class HomePageModule_ProvideViewFactory implements dagger.internal.Factory<HomeNavigator.OnTabChangeListener> {
  private final HomePageModule module;

  public HomePageModule_ProvideViewFactory(HomePageModule module) {
    assert module != null;
    this.module = module;
  }

  public static dagger.internal.Factory<HomeNavigator.OnTabChangeListener> create(HomePageModule module) {
    return new HomePageModule_ProvideViewFactory(module);
  }

  @Override
  public HomeNavigator.OnTabChangeListener get() {
    // The module is fixed at construction, so every call hands back the same view.
    return dagger.internal.Preconditions
        .checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
