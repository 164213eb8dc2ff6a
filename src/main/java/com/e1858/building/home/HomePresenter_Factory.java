package com.e1858.building.home;

/**
 * Each call builds a new HomePresenter from the view, repository and titles providers. It then
 * passes the presenter with membersInjector to a.a.c_2.a and returns that result.
 */
public final class HomePresenter_Factory implements a.a.b_2 {
  private final a.a_2<com.e1858.building.home.HomePresenter> membersInjector;

  private final b.a.a_2<HomeContract.View2> viewProvider;

  private final b.a.a_2<com.e1858.building.data.UserRepositoryImpl> dataManagerProvider;

  private final b.a.a_2<String[]> titlesProvider;

  public HomePresenter_Factory(
      a.a_2<com.e1858.building.home.HomePresenter> membersInjector,
      b.a.a_2<HomeContract.View2> viewProvider,
      b.a.a_2<com.e1858.building.data.UserRepositoryImpl> dataManagerProvider,
      b.a.a_2<String[]> titlesProvider) {
    // These null checks run only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert titlesProvider != null;
    this.titlesProvider = titlesProvider;
  }

  public HomePresenter get() {
    return a.a.c_2.a(
        membersInjector, new HomePresenter(viewProvider.b(), dataManagerProvider.b(), titlesProvider.b()));
  }

  @Override
  public Object b() {
    return get();
  }

  public static a.a.b_2<HomePresenter> create(
      a.a_2<com.e1858.building.home.HomePresenter> membersInjector,
      b.a.a_2<HomeContract.View2> viewProvider,
      b.a.a_2<com.e1858.building.data.UserRepositoryImpl> dataManagerProvider,
      b.a.a_2<String[]> titlesProvider) {
    return new HomePresenter_Factory(membersInjector, viewProvider, dataManagerProvider, titlesProvider);
  }
}
