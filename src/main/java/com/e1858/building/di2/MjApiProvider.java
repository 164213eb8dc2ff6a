/*
 * Factory that builds an MjApi by asking the Retrofit provider for its instance and passing it to
 * ApiModule.provideMjApi, rejecting a null result.
 */
package com.e1858.building.di2;

import com.e1858.building.network.api.MjApi;

import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

  /**
   * Implements the raw Factory type, so create() returns it as Factory<MjApi> through an unchecked
   * conversion.
   */
  public final class MjApiProvider implements Factory {
      private final ApiModule apiModule;
      
      /**
       * Held as a provider rather than a Retrofit, so Retrofit is requested only when get runs.
       */
      private final Provider<Retrofit> retrofitProvider;
      
      public MjApiProvider(ApiModule apiModule, Provider<Retrofit> retrofitProvider) {  
        // These asserts run only with assertions enabled.
        assert apiModule != null;
        this.apiModule = apiModule;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
      }
      
      /**
       * Each call runs provideMjApi again; DaggerAppComponent's wrapper limits this to one call.
       */
      public MjApi get() {  
        return dagger.internal.Preconditions.checkNotNull(
            apiModule.provideMjApi(retrofitProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
      }


    public static Factory<MjApi> create(ApiModule apiModule, Provider<Retrofit> retrofitProvider) {
        return new MjApiProvider(apiModule, retrofitProvider);
    }
  };
