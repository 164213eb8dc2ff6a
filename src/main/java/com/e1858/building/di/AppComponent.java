/*
 * Lists what the dependency graph exposes: repositories, Retrofit API interfaces, Gson, resources
 * and a disk cache helper. DaggerAppComponent implements it, and MjmhApp.getAppComponent hands the
 * instance to callers.
 */
package com.e1858.building.di;

import android.content.res.Resources;

import com.e1858.building.data.CourseRepository;
import com.e1858.building.data.UserRepositoryImpl;
import com.e1858.building.network.api.MjApi;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.network.api.PasswordApi;
import com.e1858.building.network.api.PublicApi;
import com.e1858.building.network.api.UploadApi;
import com.e1858.building.network.api.UserApi;
import com.e1858.building.network.api.WalletApi;
import com.google.gson.Gson;

import io.github.valvanex.mylibrary.utils.DiskLruCacheHelper;

public interface AppComponent {
  UserRepositoryImpl getUserRepository();
  Gson getGson();
  MjApi getMjApi();
  WalletApi getWalletApi();
  CourseRepository getMjRepository();
  UploadApi getUploadApi();
  /**
   * These are the Application's resources, obtained through AppModule.getResources.
   */
  Resources getResources();
  PasswordApi getPasswordApi();
  UserApi getUserApi();
  OrderApi getOrderApi();
  PublicApi getPublicApi();
  DiskLruCacheHelper getCacheHelper();
}
