package com.e1858.building.di2;

import com.google.gson.Gson;

public final class GsonFactory implements a.a.b_2<Gson> {
  private final NetworkModule module;

  public GsonFactory(NetworkModule module) {

    assert module != null;
    this.module = module;
  }

  @Override
  public Gson b() {
    return provideGson();
  }

  public static a.a.b_2<Gson> create(NetworkModule module) {
    return new GsonFactory(module);
  }

  public Gson provideGson() {

    return a.a.d_2.a(module.createGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
