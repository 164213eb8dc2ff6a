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
  private b.a.a_2<UserRepositoryImpl> repositoryProvider;

  private b.a.a_2<Resources> resourcesProvider;

  private b.a.a_2<String[]> tabTitlesProvider;

  private b.a.a_2<View2> viewProvider;

  private b.a.a_2<HomePresenter> presenterProvider;

  private a.a_2<HomeActivity> membersInjector;

  private DaggerHomeComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each provider is created before the factory that takes it, so resourcesProvider
   * precedes tabTitlesProvider, and all four precede presenterProvider.
   */
  private void initialize(final Builder builder) {

    this.viewProvider = HomeViewFactory.create(builder.homeModule);
    this.repositoryProvider =
        new a.a.b_2<UserRepositoryImpl>() {
          // The app component is copied from the builder into this provider when initialize runs,
          // so later builder changes do not reach it.
          private final AppComponent appComponent = builder.appComponent;

          public UserRepositoryImpl get() {
            return a.a.d_2.a(
                appComponent.getUserRepository(), "Cannot return null from a non-@Nullable component method");
          }

          @Override
          public UserRepositoryImpl b() {
            return get();
          }
        };
    this.resourcesProvider =
        new a.a.b_2<Resources>() {
          private final AppComponent appComponent = builder.appComponent;

          public Resources get() {
            return a.a.d_2.a(appComponent.getResources(), "Cannot return null from a non-@Nullable component method");
          }

          @Override
          public Resources b() {
            return get();
          }
        };
    // Titles are not read here; each get() on this provider reads them again through
    // resourcesProvider.
    this.tabTitlesProvider = HomeTabTitlesFactory.create(builder.homeModule, resourcesProvider);
    this.presenterProvider =
        HomePresenter_Factory.create(
            a.a.c_2.a(), viewProvider, repositoryProvider, tabTitlesProvider);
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
      this.appComponent = a.a.d_2.a(appComponent);
      return this;
    }

    public Builder homeModule(HomeModule homeModule) {
      this.homeModule = a.a.d_2.a(homeModule);
      return this;
    }

    /**
     * Both parts are required. homeModule is checked first, and the exception names whichever part
     * is missing.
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
