package com.e1858.building.di2;

import android.app.Application;

import a.a.b_2;

  /**
   * Hands out the same Application held by AppModule on every call, since getApplication just
   * returns its field.
   */
  public final class ApplicationProvider implements b_2 {
      private final AppModule appModule;
      
      public ApplicationProvider(AppModule appModule) {  
        assert appModule != null;
        this.appModule = appModule;
      }
      
      public Application get() {  
        return a.a.d_2.a(
            appModule.getApplication(),
            "Cannot return null from a non-@Nullable @Provides method");
      }

      @Override
      public Object b() {
        return get();
      }

    public static b_2<Application> create(AppModule appModule) {
        return new ApplicationProvider(appModule);
    }
  };
