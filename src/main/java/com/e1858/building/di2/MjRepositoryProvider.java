package com.e1858.building.di2;

import android.app.Application;

import com.e1858.building.data.CourseRepository;
import com.e1858.building.network.api.MjApi;
import com.e1858.building.network.api.UploadApi;
import com.google.gson.Gson;

import io.github.valvanex.mylibrary.utils.DiskLruCacheHelper;

import a.a.b_2;
import b.a.a_2;

  /**
   * Builds the CourseRepository behind getMjRepository. It holds five dependency providers and the
   * module, and pulls from each provider only when get() runs, not at construction.
   */
  public final class MjRepositoryProvider implements b_2 {
      private final RepositoryModule repositoryModule;
      
      private final a_2<MjApi> mjApiProvider;
      
      private final a_2<Application> applicationProvider;
      
      private final a_2<UploadApi> uploadApiProvider;
      
      private final a_2<Gson> gsonProvider;
      
      private final a_2<DiskLruCacheHelper> cacheHelperProvider;
      
      public MjRepositoryProvider(RepositoryModule repositoryModule, a_2<MjApi> mjApiProvider, a_2<Application> applicationProvider, a_2<UploadApi> uploadApiProvider, a_2<Gson> gsonProvider, a_2<DiskLruCacheHelper> cacheHelperProvider) {  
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
       * The five b() calls run left to right on each get: MjApi, application, upload API, Gson,
       * then the cache helper. A new repository is created every time.
       */
      public CourseRepository get() {  
        return a.a.d_2.a(
            repositoryModule.provideMjRepository(mjApiProvider.b(), applicationProvider.b(), uploadApiProvider.b(), gsonProvider.b(), cacheHelperProvider.b()),
            "Cannot return null from a non-@Nullable @Provides method");
      }

      @Override
      public Object b() {
        return get();
      }

    /**
     * Static factory with the same argument order as the constructor.
     */
    public static b_2<CourseRepository> create(RepositoryModule repositoryModule, a_2<MjApi> mjApiProvider, a_2<Application> applicationProvider, a_2<UploadApi> uploadApiProvider, a_2<Gson> gsonProvider, a_2<DiskLruCacheHelper> cacheHelperProvider) {
        return new MjRepositoryProvider(repositoryModule, mjApiProvider, applicationProvider, uploadApiProvider, gsonProvider, cacheHelperProvider);
    }
  };
