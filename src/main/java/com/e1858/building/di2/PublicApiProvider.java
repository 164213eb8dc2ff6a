/*
 * Factory for the PublicApi binding, with the same shape as the other API providers in this
 * package: a module, a Retrofit provider and a null check on the result.
 */
package com.e1858.building.di2;

import com.e1858.building.network.api.PublicApi;

import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

  /**
   * Yields a PublicApi from ApiModule.providePublicApi, fed by the Retrofit provider's get() result.
   */
  public final class PublicApiProvider implements Factory {
      private final ApiModule apiModule;
      
      private final Provider<Retrofit> retrofitProvider;
      
      public PublicApiProvider(ApiModule apiModule, Provider<Retrofit> retrofitProvider) {  
        // The asserts take effect only with assertions enabled.
        assert apiModule != null;
        this.apiModule = apiModule;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
      }
      
      /**
       * A null from providePublicApi makes checkNotNull throw a NullPointerException with the
       * message below.
       */
      public PublicApi get() {  
        return dagger.internal.Preconditions.checkNotNull(
            apiModule.providePublicApi(retrofitProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
      }


    public static Factory<PublicApi> create(ApiModule apiModule, Provider<Retrofit> retrofitProvider) {
        return new PublicApiProvider(apiModule, retrofitProvider);
    }
  };
