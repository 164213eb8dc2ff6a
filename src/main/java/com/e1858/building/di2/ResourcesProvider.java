package com.e1858.building.di2;

import android.content.res.Resources;

import a.a.b_2;

  public final class ResourcesProvider implements b_2 {
      private final AppModule appModule;
      
      public ResourcesProvider(AppModule appModule) {  
        assert appModule != null;
        this.appModule = appModule;
      }
      
      /**
       * Reads application.getResources() through AppModule on every call instead of keeping its
       * own copy.
       */
      public Resources get() {  
        return a.a.d_2.a(
            appModule.getResources(),
            "Cannot return null from a non-@Nullable @Provides method");
      }

      @Override
      public Object b() {
        return get();
      }

    public static b_2<Resources> create(AppModule appModule) {
        return new ResourcesProvider(appModule);
    }
  };
