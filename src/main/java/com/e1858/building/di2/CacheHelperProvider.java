package com.e1858.building.di2;

import io.github.valvanex.mylibrary.utils.DiskLruCacheHelper;

import dagger.internal.Factory;

  public final class CacheHelperProvider implements Factory {
      private final AppModule appModule;
      
      public CacheHelperProvider(AppModule appModule) {  
        assert appModule != null;
        this.appModule = appModule;
      }
      
      /**
       * Each call runs createCacheHelper again, so the fallback directory logic repeats per call
       * and its result, possibly null, goes to Preconditions.checkNotNull.
       */
      public DiskLruCacheHelper get() {  
        return dagger.internal.Preconditions.checkNotNull(
            appModule.createCacheHelper(),
            "Cannot return null from a non-@Nullable @Provides method");
      }


    public static Factory<DiskLruCacheHelper> create(AppModule appModule) {
        return new CacheHelperProvider(appModule);
    }
  };
