package com.e1858.building.di2;

import android.app.Application;
import android.content.res.Resources;

import io.github.valvanex.mylibrary.utils.DiskLruCacheHelper;

import java.io.File;
import java.io.IOException;

public final class AppModule {

    private final Application application;

  /**
   * Keeps the application as given; every other method here reads from it.
   */
  public AppModule(Application application) {
      this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public Resources getResources() {
        return application.getResources();
    }

    // Falls back to a "diskCache" folder in the app cache dir when the default location fails.
    public DiskLruCacheHelper createCacheHelper() {
        DiskLruCacheHelper helper = null;
        try {
            helper = new DiskLruCacheHelper(application);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only when the first constructor threw. If the second one throws too, an
        // IllegalStateException carrying its cause is thrown.
        if (helper == null) {
            try {
                File file = new File(application.getCacheDir(),"diskCache");
                if (!file.exists()){
                    file.mkdirs();
                }
                helper = new DiskLruCacheHelper(application,file);
            } catch (IOException e) {
                throw new IllegalStateException("Unable to open disk cache", e);
            }
        }
        return helper;
    }

}
