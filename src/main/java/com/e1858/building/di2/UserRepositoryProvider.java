/*
 * Factory that builds a UserRepositoryImpl. Its get resolves five providers from left to right
 * (UserApi, Application, UploadApi, Gson, then the cache helper) and passes them to
 * RepositoryModule.provideUserRepository. A new repository is made on each get, so single-instance
 * behaviour comes from the DoubleCheck wrapper in DaggerAppComponent.
 */
package com.e1858.building.di2;

import android.app.Application;

import com.e1858.building.data.UserRepositoryImpl;
import com.e1858.building.network.api.UploadApi;
import com.e1858.building.network.api.UserApi;
import com.google.gson.Gson;

import io.github.valvanex.mylibrary.utils.DiskLruCacheHelper;

import dagger.internal.Factory;
import javax.inject.Provider;

  public final class UserRepositoryProvider implements Factory {
      private final RepositoryModule repositoryModule;
      
      /**
       * This is the only dependency not shared with MjRepositoryProvider; in DaggerAppComponent
       * the other four are the same cached providers.
       */
      private final Provider<UserApi> userApiProvider;
      
      private final Provider<Application> applicationProvider;
      
      private final Provider<UploadApi> uploadApiProvider;
      
      private final Provider<Gson> gsonProvider;
      
      private final Provider<DiskLruCacheHelper> cacheHelperProvider;
      
      /**
       * The asserts run only with assertions enabled; without them, a null provider is stored and
       * fails on the first get.
       */
      public UserRepositoryProvider(RepositoryModule repositoryModule, Provider<UserApi> userApiProvider, Provider<Application> applicationProvider, Provider<UploadApi> uploadApiProvider, Provider<Gson> gsonProvider, Provider<DiskLruCacheHelper> cacheHelperProvider) {  
        assert repositoryModule != null;
        this.repositoryModule = repositoryModule;
        assert userApiProvider != null;
        this.userApiProvider = userApiProvider;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
        assert uploadApiProvider != null;
        this.uploadApiProvider = uploadApiProvider;
        assert gsonProvider != null;
        this.gsonProvider = gsonProvider;
        assert cacheHelperProvider != null;
        this.cacheHelperProvider = cacheHelperProvider;
      }
      
      public UserRepositoryImpl get() {  
        // If a dependency provider throws, such as the cache helper failing with
        // IllegalStateException, no repository is created and the exception reaches the caller.
        return dagger.internal.Preconditions.checkNotNull(
            repositoryModule.provideUserRepository(userApiProvider.get(), applicationProvider.get(), uploadApiProvider.get(), gsonProvider.get(), cacheHelperProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
      }


    /**
     * Unchecked conversion from the raw Factory type to Factory<UserRepositoryImpl>.
     */
    public static Factory<UserRepositoryImpl> create(RepositoryModule repositoryModule, Provider<UserApi> userApiProvider, Provider<Application> applicationProvider, Provider<UploadApi> uploadApiProvider, Provider<Gson> gsonProvider, Provider<DiskLruCacheHelper> cacheHelperProvider) {
        return new UserRepositoryProvider(repositoryModule, userApiProvider, applicationProvider, uploadApiProvider, gsonProvider, cacheHelperProvider);
    }
  };
