package com.e1858.building.home;

/**
 * Sets HomeActivity.presenter from the provider, and a null instance throws NullPointerException.
 * The provider null check runs only with assertions enabled.
 */
public final class HomeActivity_MembersInjector implements a.a_2<HomeActivity> {
  private final b.a.a_2<HomePresenter> presenterProvider2;

  public HomeActivity_MembersInjector(b.a.a_2<HomePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider2 = presenterProvider;
  }

  public static a.a_2<HomeActivity> create(b.a.a_2<HomePresenter> presenterProvider) {
    return new HomeActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void a(HomeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider2.b();
  }
}
