/*
 * Hands out the view held by a HomeModule, failing with a descriptive message if the module holds
 * null.
 */
package com.e1858.building.home.di;

import com.e1858.building.home.HomeContract;

public final class HomeViewFactory implements dagger.internal.Factory<HomeContract.View2> {
  private final HomeModule module;

  public HomeViewFactory(HomeModule module) {
    // The module is asserted non-null only when assertions are enabled; otherwise a null module
    // surfaces at the first get().
    assert module != null;
    this.module = module;
  }

  public static dagger.internal.Factory<HomeContract.View2> create(HomeModule module) {
    return new HomeViewFactory(module);
  }

  private HomeContract.View2 provideView() {
    return dagger.internal.Preconditions.checkNotNull(
        module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Delegates to provideView(), so both return the same view.
   */
  @Override
  public HomeContract.View2 get() {
    return provideView();
  }
}
