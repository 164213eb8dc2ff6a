/*
 * Sets a HomePageActivity's presenter field from the supplied provider, and takes a value from the
 * provider on each injectMembers call.
 */
package com.e1858.building.home2;

public final class HomePageActivity_MembersInjector implements dagger.MembersInjector<HomePageActivity> {
  private final javax.inject.Provider<HomePresenter> presenterProvider;

  public HomePageActivity_MembersInjector(javax.inject.Provider<HomePresenter> presenterProvider) {
    // This check runs only when assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static dagger.MembersInjector<HomePageActivity> create(
      javax.inject.Provider<HomePresenter> presenterProvider) {
    return new HomePageActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(HomePageActivity instance) {
    // A null activity is rejected before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
