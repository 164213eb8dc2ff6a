/*
 * Wires the app's object graph by hand in Dagger's generated style. A Builder collects four
 * modules, initialize turns each binding into a factory wrapped by DoubleCheck, and each
 * AppComponent getter calls get() on its field. Because DoubleCheck caches the first result, each
 * binding yields one instance per component, created lazily on first request. Factories receive
 * other bindings' providers, not instances, so the first request for a repository pulls Retrofit,
 * OkHttpClient, Gson and the cache helper through the chain.
 */
package com.e1858.building.di;

import android.app.Application;
import android.content.res.Resources;

import okhttp3.OkHttpClient;

import com.e1858.building.data.CourseRepository;
import com.e1858.building.data.UserRepositoryImpl;
import com.e1858.building.network.api.MjApi;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.network.api.PasswordApi;
import com.e1858.building.network.api.PublicApi;
import com.e1858.building.network.api.UploadApi;
import com.e1858.building.network.api.UserApi;
import com.e1858.building.network.api.WalletApi;
import com.google.gson.Gson;

import retrofit2.Retrofit;

import io.github.valvanex.mylibrary.utils.DiskLruCacheHelper;

  /**
   * Holds one provider per binding and hands out instances through the AppComponent getters; every
   * getter calls get() on the matching stored provider.
   */
  public final class DaggerAppComponent implements AppComponent {
      /**
       * Each field is set once in initialize and then only read by the getters.
       */
      private javax.inject.Provider<UserApi> getUserApiProvider;
      private javax.inject.Provider<PublicApi> getPublicApiProvider;
      private javax.inject.Provider<PasswordApi> getPasswordApiProvider;
      private javax.inject.Provider<WalletApi> getWalletApiProvider;
      private javax.inject.Provider<UploadApi> getUploadApiProvider;
      private javax.inject.Provider<MjApi> getMjApiProvider;
      private javax.inject.Provider<OrderApi> getOrderApiProvider;
      private javax.inject.Provider<UserRepositoryImpl> getUserRepositoryProvider;
      private javax.inject.Provider<CourseRepository> getMjRepositoryProvider;
      private javax.inject.Provider<DiskLruCacheHelper> getCacheHelperProvider;
      private javax.inject.Provider<Resources> getResourcesProvider;
      private javax.inject.Provider<Application> getApplicationProvider;
      private javax.inject.Provider<Gson> getGsonProvider;
      private javax.inject.Provider<OkHttpClient> getOkhttp3Provider;
      private javax.inject.Provider<Retrofit> getRetrofitProvider;
      
      private DaggerAppComponent(Builder builder) {  
        // Checked only when assertions are enabled; the private constructor is reached only from
        // Builder.build, which passes itself.
        assert builder != null;
        initialize(builder);
      }
      
      public static Builder builder() {  
        return new Builder();
      }
      
      @SuppressWarnings("unchecked")
      private void initialize(final Builder builder) {  
      
            // DoubleCheck.provider caches the first value returned by the wrapped factory and
            // returns it on later calls, so Resources and every binding below are per-component
            // singletons.
            this.getResourcesProvider = dagger.internal.DoubleCheck.provider(com.e1858.building.di2.ResourcesProvider.create(builder.appModule));
      
      
            this.getApplicationProvider = dagger.internal.DoubleCheck.provider(com.e1858.building.di2.ApplicationProvider.create(builder.appModule));
      
      
            this.getGsonProvider = dagger.internal.DoubleCheck.provider(com.e1858.building.di2.GsonFactory.create(builder.networkModule));
      
      
            // The OkHttpClient factory takes the Application provider assigned above, so that line
            // must stay above this one.
            this.getOkhttp3Provider = dagger.internal.DoubleCheck.provider(com.e1858.building.di2.OkHttpClientFactory.create(builder.networkModule, getApplicationProvider));
      
      
            // Retrofit depends on both the client and Gson; all seven API factories below share
            // this one cached Retrofit.
            this.getRetrofitProvider = dagger.internal.DoubleCheck.provider(com.e1858.building.di2.RetrofitFactory.create(builder.networkModule, getOkhttp3Provider, getGsonProvider));
      
      
            this.getUserApiProvider = dagger.internal.DoubleCheck.provider(com.e1858.building.di2.UserApiProvider.create(builder.apiModule, getRetrofitProvider));
      
      
            this.getPublicApiProvider = dagger.internal.DoubleCheck.provider(com.e1858.building.di2.PublicApiProvider.create(builder.apiModule, getRetrofitProvider));
      
      
            this.getPasswordApiProvider = dagger.internal.DoubleCheck.provider(com.e1858.building.di2.PasswordApiProvider.create(builder.apiModule, getRetrofitProvider));
      
      
            this.getWalletApiProvider = dagger.internal.DoubleCheck.provider(com.e1858.building.di2.WalletApiProvider.create(builder.apiModule, getRetrofitProvider));
      
      
            this.getUploadApiProvider = dagger.internal.DoubleCheck.provider(com.e1858.building.di2.UploadApiProvider.create(builder.apiModule, getRetrofitProvider));
      
      
            this.getMjApiProvider = dagger.internal.DoubleCheck.provider(com.e1858.building.di2.MjApiProvider.create(builder.apiModule, getRetrofitProvider));
      
      
            this.getOrderApiProvider = dagger.internal.DoubleCheck.provider(com.e1858.building.di2.OrderApiProvider.create(builder.apiModule, getRetrofitProvider));
      
      
            // CacheHelperProvider calls createCacheHelper on every get, but this DoubleCheck
            // wrapper means it runs once per component, on first use.
            this.getCacheHelperProvider = dagger.internal.DoubleCheck.provider(com.e1858.building.di2.CacheHelperProvider.create(builder.appModule));
      
      
            // Example: the first getUserRepository() calls this factory. It gets UserApi (which
            // pulls Retrofit, then OkHttpClient and Gson), then the Application, UploadApi, Gson
            // and the cache helper; later calls return the same repository.
            this.getUserRepositoryProvider = dagger.internal.DoubleCheck.provider(com.e1858.building.di2.UserRepositoryProvider.create(builder.repositoryModule, getUserApiProvider, getApplicationProvider, getUploadApiProvider, getGsonProvider, getCacheHelperProvider));
      
      
            // Shares the cached UploadApi, Gson, Application and cache helper with the user
            // repository, but gets its own MjApi.
            this.getMjRepositoryProvider = dagger.internal.DoubleCheck.provider(com.e1858.building.di2.MjRepositoryProvider.create(builder.repositoryModule, getMjApiProvider, getApplicationProvider, getUploadApiProvider, getGsonProvider, getCacheHelperProvider));
      
      }
      
        @SuppressWarnings("unchecked")
        @Override  
        public UserRepositoryImpl getUserRepository() {  
          // Each getter triggers lazy creation on its first call, so a failure there, such as the
          // disk cache throwing IllegalStateException, surfaces at the caller.
          return getUserRepositoryProvider.get();
        }
      
      
        @SuppressWarnings("unchecked")
        @Override  
        public Gson getGson() {  
          return getGsonProvider.get();
        }
      
      
        @SuppressWarnings("unchecked")
        @Override  
        public MjApi getMjApi() {  
          return getMjApiProvider.get();
        }
      
      
        @SuppressWarnings("unchecked")
        @Override  
        public WalletApi getWalletApi() {  
          return getWalletApiProvider.get();
        }
      
      
        @SuppressWarnings("unchecked")
        @Override  
        public CourseRepository getMjRepository() {  
          return getMjRepositoryProvider.get();
        }
      
      
        @SuppressWarnings("unchecked")
        @Override  
        public UploadApi getUploadApi() {  
          return getUploadApiProvider.get();
        }
      
      
        @SuppressWarnings("unchecked")
        @Override  
        public Resources getResources() {  
          return getResourcesProvider.get();
        }
      
      
        @SuppressWarnings("unchecked")
        @Override  
        public PasswordApi getPasswordApi() {  
          return getPasswordApiProvider.get();
        }
      
      
        @SuppressWarnings("unchecked")
        @Override  
        public UserApi getUserApi() {  
          return getUserApiProvider.get();
        }
      
      
        @SuppressWarnings("unchecked")
        @Override  
        public OrderApi getOrderApi() {  
          return getOrderApiProvider.get();
        }
      
      
        @SuppressWarnings("unchecked")
        @Override  
        public PublicApi getPublicApi() {  
          return getPublicApiProvider.get();
        }
      
      
        @SuppressWarnings("unchecked")
        @Override  
        public DiskLruCacheHelper getCacheHelper() {  
          return getCacheHelperProvider.get();
        }
      
        /**
         * Only the AppModule can be supplied; the other three modules have no setter, so build
         * creates them with their default constructors.
         */
        public static final class Builder {  
          // Dependencies.
          private com.e1858.building.di2.AppModule appModule;
          private com.e1858.building.di2.NetworkModule networkModule;
          private com.e1858.building.di2.ApiModule apiModule;
          private com.e1858.building.di2.RepositoryModule repositoryModule;
          
          private Builder() {  
          }
          
          public Builder setAppModule(com.e1858.building.di2.AppModule appModule) {  
            // checkNotNull throws NullPointerException at once for a null module instead of
            // failing later in build.
            this.appModule = dagger.internal.Preconditions.checkNotNull(appModule);
            return this;
          }
          
          public AppComponent build() {  
            // Calling build without setAppModule throws here, before any provider is created.
            if (appModule == null) {  
            throw new IllegalStateException(com.e1858.building.di2.AppModule.class.getCanonicalName() + " must be set");
            }
            // A module left null falls back to a fresh instance; nothing in this class sets these
            // fields, so build creates them.
            if (networkModule == null) {
              this.networkModule = new com.e1858.building.di2.NetworkModule();
            }
            if (apiModule == null) {
              this.apiModule = new com.e1858.building.di2.ApiModule();
            }
            if (repositoryModule == null) {
              this.repositoryModule = new com.e1858.building.di2.RepositoryModule();
            }
            return new DaggerAppComponent(this);
          }
        }
      }
