/*
 * Builds a new HomePresenter on every get call from the current view, repository and titles
 * providers, then passes it through the members injector before returning it. The static create
 * method only wraps the constructor, and no presenter is cached here.
 */
package com.e1858.building.home;

public final class HomePresenter_Factory implements dagger.internal.Factory {
  private final dagger.MembersInjector<com.e1858.building.home.HomePresenter> membersInjector;

  private final javax.inject.Provider<HomeContract.View2> viewProvider;

  private final javax.inject.Provider<com.e1858.building.data.UserRepositoryImpl> dataManagerProvider;

  private final javax.inject.Provider<String[]> titlesProvider;

  public HomePresenter_Factory(
      dagger.MembersInjector<com.e1858.building.home.HomePresenter> membersInjector,
      javax.inject.Provider<HomeContract.View2> viewProvider,
      javax.inject.Provider<com.e1858.building.data.UserRepositoryImpl> dataManagerProvider,
      javax.inject.Provider<String[]> titlesProvider) {
    // These asserts run only with assertions enabled; otherwise a null provider is stored and
    // fails on the first get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert titlesProvider != null;
    this.titlesProvider = titlesProvider;
  }

  @Override
  public HomePresenter get() {
    // Constructor arguments are resolved in view, repository, titles order, before injection runs
    // on the new instance.
    return dagger.internal.MembersInjectors.injectMembers(
        membersInjector, new HomePresenter(viewProvider.get(), dataManagerProvider.get(), titlesProvider.get()));
  }

  public static dagger.internal.Factory<HomePresenter> create(
      dagger.MembersInjector<com.e1858.building.home.HomePresenter> membersInjector,
      javax.inject.Provider<HomeContract.View2> viewProvider,
      javax.inject.Provider<com.e1858.building.data.UserRepositoryImpl> dataManagerProvider,
      javax.inject.Provider<String[]> titlesProvider) {
    return new HomePresenter_Factory(membersInjector, viewProvider, dataManagerProvider, titlesProvider);
  }
}
