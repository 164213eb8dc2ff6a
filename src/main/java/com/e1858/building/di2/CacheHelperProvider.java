package com.e1858.building.di2;

import io.github.valvanex.mylibrary.utils.DiskLruCacheHelper;

import a.a.b_2;

  public final class CacheHelperProvider implements b_2 {
      private final AppModule appModule;
      
      public CacheHelperProvider(AppModule appModule) {  
        assert appModule != null;
        this.appModule = appModule;
      }
      
      /**
       * Each call runs createCacheHelper again, so the fallback directory logic repeats per call
       * and its result, possibly null, goes to a.a.d_2.a.
       */
      public DiskLruCacheHelper get() {  
        return a.a.d_2.a(
            appModule.createCacheHelper(),
            "Cannot return null from a non-@Nullable @Provides method");
      }

      @Override
      public Object b() {
        return get();
      }

    public static b_2<DiskLruCacheHelper> create(AppModule appModule) {
        return new CacheHelperProvider(appModule);
    }
  };
