package com.e1858.building.home2;

/**
 * Sets HomePageActivity's presenter field from presenterProvider on every injection call.
 */
public final class HomePageActivity_MembersInjector implements a.a_2<HomePageActivity> {
  private final b.a.a_2<HomePresenter> presenterProvider;

  public HomePageActivity_MembersInjector(b.a.a_2<HomePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static a.a_2<HomePageActivity> create(
      b.a.a_2<HomePresenter> presenterProvider) {
    return new HomePageActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void a(HomePageActivity instance) {
    // Injecting into null fails here with a clear message instead of at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.b();
  }
}
