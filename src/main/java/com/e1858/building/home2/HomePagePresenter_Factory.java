package com.e1858.building.home2;

import com.e1858.building.data.UserRepositoryImpl;

/**
 * Builds a HomePresenter from the current view and repository, then passes it with membersInjector
 * to MembersInjectors.injectMembers and returns that result.
 */
public final class HomePagePresenter_Factory implements dagger.internal.Factory<HomePresenter> {
  private final dagger.MembersInjector<HomePresenter> membersInjector;

  private final javax.inject.Provider<HomeNavigator.OnTabChangeListener> viewProvider;

  private final javax.inject.Provider<UserRepositoryImpl> repositoryProvider;

  public HomePagePresenter_Factory(dagger.MembersInjector<HomePresenter> membersInjector,
      javax.inject.Provider<HomeNavigator.OnTabChangeListener> viewProvider,
      javax.inject.Provider<UserRepositoryImpl> repositoryProvider) {
    // These asserts run only with assertions enabled; otherwise a null provider surfaces only when
    // get() is called.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static dagger.internal.Factory<HomePresenter> create(dagger.MembersInjector<HomePresenter> membersInjector,
      javax.inject.Provider<HomeNavigator.OnTabChangeListener> viewProvider,
      javax.inject.Provider<UserRepositoryImpl> repositoryProvider) {
    return new HomePagePresenter_Factory(membersInjector, viewProvider, repositoryProvider);
  }

  @Override
  public HomePresenter get() {
    // Every call constructs a new presenter; nothing is cached here.
    return dagger.internal.MembersInjectors.injectMembers(membersInjector,
        new HomePresenter(viewProvider.get(), repositoryProvider.get()));
  }
}
