/*
 * Factory that returns the Application's Resources through AppModule.getResources, looked up on
 * each get.
 */
package com.e1858.building.di2;

import android.content.res.Resources;

import dagger.internal.Factory;

  public final class ResourcesProvider implements Factory {
      private final AppModule appModule;
      
      public ResourcesProvider(AppModule appModule) {  
        assert appModule != null;
        this.appModule = appModule;
      }
      
      /**
       * A null Resources makes checkNotNull throw a NullPointerException; DaggerAppComponent
       * caches the first non-null value.
       */
      public Resources get() {  
        return dagger.internal.Preconditions.checkNotNull(
            appModule.getResources(),
            "Cannot return null from a non-@Nullable @Provides method");
      }


    public static Factory<Resources> create(AppModule appModule) {
        return new ResourcesProvider(appModule);
    }
  };
