package com.e1858.building.home.di;

import android.content.res.Resources;

public final class HomeTabTitlesFactory implements a.a.b_2<String[]> {
  private final HomeModule module;

  private final b.a.a_2<Resources> resources;

  public HomeTabTitlesFactory(HomeModule module, b.a.a_2<Resources> resources) {
    assert module != null;
    this.module = module;
    assert resources != null;
    this.resources = resources;
  }

  public static a.a.b_2<String[]> create(HomeModule module, b.a.a_2<Resources> resources) {
    return new HomeTabTitlesFactory(module, resources);
  }

  /**
   * Resources are requested again on every call and the titles re-read, so no array is kept
   * between calls.
   */
  public String[] get() {
    return a.a.d_2.a(
        module.provideTabTitles(resources.b()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Delegates to get(), so every call re-reads the titles.
   */
  @Override
  public String[] b() {
    return get();
  }
}
