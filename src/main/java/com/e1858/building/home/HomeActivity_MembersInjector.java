/*
 * Fills HomeActivity's presenter field from a HomePresenter provider. create only wraps the
 * constructor, and injectMembers needs a non-null activity and asks the provider again on every
 * call.
 */
package com.e1858.building.home;

public final class HomeActivity_MembersInjector implements dagger.MembersInjector<HomeActivity> {
  private final javax.inject.Provider<HomePresenter> presenterProvider2;

  public HomeActivity_MembersInjector(javax.inject.Provider<HomePresenter> presenterProvider) {
    // Checked only when the JVM runs with assertions enabled; otherwise a null provider is stored
    // and fails later in injectMembers.
    assert presenterProvider != null;
    this.presenterProvider2 = presenterProvider;
  }

  public static dagger.MembersInjector<HomeActivity> create(javax.inject.Provider<HomePresenter> presenterProvider) {
    return new HomeActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider2.get();
  }
}
