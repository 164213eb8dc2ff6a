/*
 * Wires the home page's object graph. A Builder collects the module and the app component,
 * initialize chains providers from the module's view and the app's repository into a presenter
 * factory, and inject hands a presenter to the activity through the members injector. Both inputs
 * are required, so build must succeed before any injection.
 */
package com.e1858.building.home2.di;

import com.e1858.building.data.UserRepositoryImpl;
import com.e1858.building.di.AppComponent;
import com.e1858.building.home2.HomeNavigator;
import com.e1858.building.home2.HomePageActivity;
import com.e1858.building.home2.HomePageActivity_MembersInjector;
import com.e1858.building.home2.HomePagePresenter_Factory;
import com.e1858.building.home2.HomePresenter;

public final class DaggerHomePageComponent implements HomePageComponent {
  private dagger.MembersInjector<HomePageActivity> membersInjector;

  private javax.inject.Provider<HomeNavigator.OnTabChangeListener> viewProvider;

  private javax.inject.Provider<UserRepositoryImpl> repositoryProvider;

  private javax.inject.Provider<HomePresenter> presenterProvider;

  private DaggerHomePageComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Providers are built in dependency order: the presenter factory needs the view and repository
    // providers, and the activity injector needs the presenter provider.
    this.viewProvider = HomePageModule_ProvideViewFactory.create(builder.homePageModule);
    // Asks appComponent for the repository on each get() call instead of holding one instance.
    this.repositoryProvider = new dagger.internal.Factory<UserRepositoryImpl>() {
      // Read from the builder once, so later setter calls on that builder do not change this
      // component.
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public UserRepositoryImpl get() {
        // A null repository from the app component fails here with this message rather than
        // reaching the presenter.
        return dagger.internal.Preconditions.checkNotNull(appComponent.getUserRepository(),
            "Cannot return null from a non-@Nullable component method");
      }
    };
    // MembersInjectors.noOp() is passed as the presenter's members injector.
    this.presenterProvider = HomePagePresenter_Factory.create(dagger.internal.MembersInjectors.noOp(),
        viewProvider, repositoryProvider);
    this.membersInjector = HomePageActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(HomePageActivity activity) {
    // Each call builds a new HomePresenter, since the presenter factory constructs one per get().
    membersInjector.injectMembers(activity);
  }

  public static final class Builder {

    private HomePageModule homePageModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder homePageModule(HomePageModule homePageModule) {
      this.homePageModule = dagger.internal.Preconditions.checkNotNull(homePageModule);
      return this;
    }

    public HomePageComponent build() {
      // Both setters reject null, so these checks only catch a builder whose setter was never
      // called.
      if (homePageModule == null) {
        throw new IllegalStateException(HomePageModule.class.getCanonicalName()
            + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName()
            + " must be set");
      }
      return new DaggerHomePageComponent(this);
    }
  }
}
