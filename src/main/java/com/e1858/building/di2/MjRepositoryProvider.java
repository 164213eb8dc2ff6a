/*
 * Factory that builds a CourseRepository from five dependencies, each held as a provider and
 * resolved only when get runs, then passed to RepositoryModule.provideMjRepository. It has the
 * same shape as UserRepositoryProvider but takes an MjApi provider instead of a UserApi one.
 */
package com.e1858.building.di2;

import android.app.Application;

import com.e1858.building.data.CourseRepository;
import com.e1858.building.network.api.MjApi;
import com.e1858.building.network.api.UploadApi;
import com.google.gson.Gson;

import io.github.valvanex.mylibrary.utils.DiskLruCacheHelper;

import dagger.internal.Factory;
import javax.inject.Provider;

  public final class MjRepositoryProvider implements Factory {
      private final RepositoryModule repositoryModule;
      
      /**
       * Supplies the API client; in DaggerAppComponent it is the cached MjApi built from the
       * shared Retrofit.
       */
      private final Provider<MjApi> mjApiProvider;
      
      private final Provider<Application> applicationProvider;
      
      private final Provider<UploadApi> uploadApiProvider;
      
      private final Provider<Gson> gsonProvider;
      
      /**
       * When wired by DaggerAppComponent, this provider is cached, so createCacheHelper runs once
       * rather than once per repository.
       */
      private final Provider<DiskLruCacheHelper> cacheHelperProvider;
      
      /**
       * Each argument is asserted non-null only when assertions are enabled; otherwise a null
       * provider fails with a NullPointerException on the first get.
       */
      public MjRepositoryProvider(RepositoryModule repositoryModule, Provider<MjApi> mjApiProvider, Provider<Application> applicationProvider, Provider<UploadApi> uploadApiProvider, Provider<Gson> gsonProvider, Provider<DiskLruCacheHelper> cacheHelperProvider) {  
        assert repositoryModule != null;
        this.repositoryModule = repositoryModule;
        assert mjApiProvider != null;
        this.mjApiProvider = mjApiProvider;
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
       * The five get() calls run left to right on each get: MjApi, application, upload API, Gson,
       * then the cache helper. A new repository is created every time.
       */
      public CourseRepository get() {  
        return dagger.internal.Preconditions.checkNotNull(
            repositoryModule.provideMjRepository(mjApiProvider.get(), applicationProvider.get(), uploadApiProvider.get(), gsonProvider.get(), cacheHelperProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
      }


    /**
     * Static entry used by DaggerAppComponent; because the class implements the raw Factory type,
     * the Factory<CourseRepository> return is an unchecked conversion.
     */
    public static Factory<CourseRepository> create(RepositoryModule repositoryModule, Provider<MjApi> mjApiProvider, Provider<Application> applicationProvider, Provider<UploadApi> uploadApiProvider, Provider<Gson> gsonProvider, Provider<DiskLruCacheHelper> cacheHelperProvider) {
        return new MjRepositoryProvider(repositoryModule, mjApiProvider, applicationProvider, uploadApiProvider, gsonProvider, cacheHelperProvider);
    }
  };
