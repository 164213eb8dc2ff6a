package com.e1858.building.di2;

import android.app.Application;

import com.e1858.building.data.UserRepositoryImpl;
import com.e1858.building.network.api.UploadApi;
import com.e1858.building.network.api.UserApi;
import com.google.gson.Gson;

import io.github.valvanex.mylibrary.utils.DiskLruCacheHelper;

import a.a.b_2;
import b.a.a_2;

  /**
   * Builds the UserRepositoryImpl behind getUserRepository; it shares the application, upload API,
   * Gson and cache helper providers with MjRepositoryProvider.
   */
  public final class UserRepositoryProvider implements b_2 {
      private final RepositoryModule repositoryModule;
      
      private final a_2<UserApi> userApiProvider;
      
      private final a_2<Application> applicationProvider;
      
      private final a_2<UploadApi> uploadApiProvider;
      
      private final a_2<Gson> gsonProvider;
      
      private final a_2<DiskLruCacheHelper> cacheHelperProvider;
      
      /**
       * Each assert only runs when assertions are enabled, so a null provider is otherwise stored
       * as given and get() then throws NullPointerException.
       */
      public UserRepositoryProvider(RepositoryModule repositoryModule, a_2<UserApi> userApiProvider, a_2<Application> applicationProvider, a_2<UploadApi> uploadApiProvider, a_2<Gson> gsonProvider, a_2<DiskLruCacheHelper> cacheHelperProvider) {  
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
      
      /**
       * Queries all five providers on every call, in parameter order, and constructs a new
       * repository each time; nothing is held between calls.
       */
      public UserRepositoryImpl get() {  
        return a.a.d_2.a(
            repositoryModule.provideUserRepository(userApiProvider.b(), applicationProvider.b(), uploadApiProvider.b(), gsonProvider.b(), cacheHelperProvider.b()),
            "Cannot return null from a non-@Nullable @Provides method");
      }

      @Override
      public Object b() {
        return get();
      }

    public static b_2<UserRepositoryImpl> create(RepositoryModule repositoryModule, a_2<UserApi> userApiProvider, a_2<Application> applicationProvider, a_2<UploadApi> uploadApiProvider, a_2<Gson> gsonProvider, a_2<DiskLruCacheHelper> cacheHelperProvider) {
        return new UserRepositoryProvider(repositoryModule, userApiProvider, applicationProvider, uploadApiProvider, gsonProvider, cacheHelperProvider);
    }
  };
