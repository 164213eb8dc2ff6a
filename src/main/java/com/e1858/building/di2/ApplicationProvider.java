/*
 * Factory that returns the Application held by an AppModule, checked against null on each get.
 */
package com.e1858.building.di2;

import android.app.Application;

import dagger.internal.Factory;

  public final class ApplicationProvider implements Factory {
      private final AppModule appModule;
      
      /**
       * The assert runs only with assertions enabled; otherwise a null module surfaces as a
       * NullPointerException in get.
       */
      public ApplicationProvider(AppModule appModule) {  
        assert appModule != null;
        this.appModule = appModule;
      }
      
      public Application get() {  
        return dagger.internal.Preconditions.checkNotNull(
            appModule.getApplication(),
            "Cannot return null from a non-@Nullable @Provides method");
      }


    public static Factory<Application> create(AppModule appModule) {
        return new ApplicationProvider(appModule);
    }
  };
