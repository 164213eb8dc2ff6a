/*
 * Dagger factory that asks NetworkModule.createGson for a Gson on every get call, with no caching
 * here, and rejects a null result with an exception carrying the shown message.
 */
package com.e1858.building.di2;

import com.google.gson.Gson;

public final class GsonFactory implements dagger.internal.Factory<Gson> {
  private final NetworkModule module;

  public GsonFactory(NetworkModule module) {

    assert module != null;
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson();
  }

  public static dagger.internal.Factory<Gson> create(NetworkModule module) {
    return new GsonFactory(module);
  }

  public Gson provideGson() {

    return dagger.internal.Preconditions.checkNotNull(module.createGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
