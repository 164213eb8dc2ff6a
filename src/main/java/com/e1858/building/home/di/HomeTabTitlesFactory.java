/*
 * Produces the tab title array by asking the HomeModule to read it from the Resources supplied by
 * the given provider.
 */
package com.e1858.building.home.di;

import android.content.res.Resources;

public final class HomeTabTitlesFactory implements dagger.internal.Factory<String[]> {
  private final HomeModule module;

  private final javax.inject.Provider<Resources> resources;

  public HomeTabTitlesFactory(HomeModule module, javax.inject.Provider<Resources> resources) {
    assert module != null;
    this.module = module;
    assert resources != null;
    this.resources = resources;
  }

  public static dagger.internal.Factory<String[]> create(HomeModule module, javax.inject.Provider<Resources> resources) {
    return new HomeTabTitlesFactory(module, resources);
  }

  /**
   * Resources are fetched from the provider on each call, and a null array from the module fails
   * the check with this message rather than being returned.
   */
  private String[] readTabTitles() {
    return dagger.internal.Preconditions.checkNotNull(
        module.provideTabTitles(resources.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Delegates to readTabTitles(), so every call re-reads the titles.
   */
  @Override
  public String[] get() {
    return readTabTitles();
  }
}
