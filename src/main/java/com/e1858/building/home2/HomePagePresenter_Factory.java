package com.e1858.building.home2;

import com.e1858.building.data.UserRepositoryImpl;

/**
 * Builds a HomePresenter from the current view and repository, then passes it with membersInjector
 * to a.a.c_2.a and returns that result.
 */
public final class HomePagePresenter_Factory implements a.a.b_2<HomePresenter> {
  private final a.a_2<HomePresenter> membersInjector;

  private final b.a.a_2<HomeNavigator.OnTabChangeListener> viewProvider;

  private final b.a.a_2<UserRepositoryImpl> repositoryProvider;

  public HomePagePresenter_Factory(a.a_2<HomePresenter> membersInjector,
      b.a.a_2<HomeNavigator.OnTabChangeListener> viewProvider,
      b.a.a_2<UserRepositoryImpl> repositoryProvider) {
    // These asserts run only with assertions enabled; otherwise a null provider surfaces only when
    // b() is called.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static a.a.b_2<HomePresenter> create(a.a_2<HomePresenter> membersInjector,
      b.a.a_2<HomeNavigator.OnTabChangeListener> viewProvider,
      b.a.a_2<UserRepositoryImpl> repositoryProvider) {
    return new HomePagePresenter_Factory(membersInjector, viewProvider, repositoryProvider);
  }

  @Override
  public HomePresenter b() {
    // Every call constructs a new presenter; nothing is cached here.
    return a.a.c_2.a(membersInjector,
        new HomePresenter(viewProvider.b(), repositoryProvider.b()));
  }
}
