/*
 * Wires a HomeActivity's dependencies: the Builder collects a HomeModule and an AppComponent,
 * initialize() links providers for the view, user repository, resources, tab titles and presenter,
 * and inject() hands the activity to the resulting members injector. The repository and resources
 * come from the AppComponent, while the view and tab titles come from the module. None of these
 * providers is wrapped in a cache here, so each get() goes back to its source.
 */
package com.e1858.building.home.di;

import android.content.res.Resources;

import com.e1858.building.data.UserRepositoryImpl;
import com.e1858.building.di.AppComponent;
import com.e1858.building.home.HomeActivity;
import com.e1858.building.home.HomeActivity_MembersInjector;
import com.e1858.building.home.HomeContract.View2;
import com.e1858.building.home.HomePresenter;
import com.e1858.building.home.HomePresenter_Factory;

public final class DaggerHomeComponent implements HomeComponent {
  private javax.inject.Provider<UserRepositoryImpl> repositoryProvider;

  private javax.inject.Provider<Resources> resourcesProvider;

  private javax.inject.Provider<String[]> tabTitlesProvider;

  private javax.inject.Provider<View2> viewProvider;

  private javax.inject.Provider<HomePresenter> presenterProvider;

  private dagger.MembersInjector<HomeActivity> membersInjector;

  /**
   * Reached only through Builder.build(), which has already checked that both inputs are set.
   */
  private DaggerHomeComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters because each factory keeps the provider references it is given at
   * creation: resources must exist before tab titles, and view, repository and tab titles before
   * the presenter.
   */
  private void initialize(final Builder builder) {

    this.viewProvider = HomeViewFactory.create(builder.homeModule);
    this.repositoryProvider =
        new dagger.internal.Factory<UserRepositoryImpl>() {
          // Captures the builder's AppComponent once, so later calls on the same Builder do not
          // change this provider.
          private final AppComponent appComponent = builder.appComponent;

          public UserRepositoryImpl getFromComponent() {
            // A null repository from the AppComponent fails here with this message instead of
            // reaching the presenter.
            return dagger.internal.Preconditions.checkNotNull(
                appComponent.getUserRepository(), "Cannot return null from a non-@Nullable component method");
          }

          @Override
          public UserRepositoryImpl get() {
            return getFromComponent();
          }
        };
    this.resourcesProvider =
        new dagger.internal.Factory<Resources>() {
          private final AppComponent appComponent = builder.appComponent;

          public Resources getFromComponent() {
            return dagger.internal.Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method");
          }

          @Override
          public Resources get() {
            return getFromComponent();
          }
        };
    // Titles are looked up through resourcesProvider on every get(), so they follow whatever
    // Resources the AppComponent returns at that moment.
    this.tabTitlesProvider = HomeTabTitlesFactory.create(builder.homeModule, resourcesProvider);
    this.presenterProvider =
        HomePresenter_Factory.create(
            dagger.internal.MembersInjectors.noOp(), viewProvider, repositoryProvider, tabTitlesProvider);
    this.membersInjector = HomeActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(HomeActivity activity) {
    membersInjector.a(activity);
  }

  public static final class Builder {
    private HomeModule homeModule;

    private AppComponent appComponent;

    private Builder() {}

    public Builder appComponent(AppComponent appComponent) {
      // Setters reject null up front, so build() only has to catch inputs that were never set.
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder homeModule(HomeModule homeModule) {
      this.homeModule = dagger.internal.Preconditions.checkNotNull(homeModule);
      return this;
    }

    /**
     * HomeModule is checked first, so if neither input was set the exception names HomeModule.
     */
    public HomeComponent build() {
      if (homeModule == null) {
        throw new IllegalStateException(HomeModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerHomeComponent(this);
    }
  }
}
