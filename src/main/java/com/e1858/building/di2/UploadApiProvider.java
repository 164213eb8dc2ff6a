/*
 * Factory that yields an UploadApi from ApiModule.provideUploadApi, fed by the Retrofit provider
 * and checked against null. Both repository factories take it as a dependency.
 */
package com.e1858.building.di2;

import com.e1858.building.network.api.UploadApi;

import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

  public final class UploadApiProvider implements Factory {
      private final ApiModule apiModule;
      
      /**
       * Stored as a provider, so no Retrofit is requested until get runs.
       */
      private final Provider<Retrofit> retrofitProvider;
      
      public UploadApiProvider(ApiModule apiModule, Provider<Retrofit> retrofitProvider) {  
        // Checked only when assertions are enabled.
        assert apiModule != null;
        this.apiModule = apiModule;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
      }
      
      /**
       * Calls retrofitProvider.get() and provideUploadApi anew on every get; this class keeps no
       * instance.
       */
      public UploadApi get() {  
        return dagger.internal.Preconditions.checkNotNull(
            apiModule.provideUploadApi(retrofitProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
      }


    /**
     * Returned as Factory<UploadApi> through an unchecked conversion of the raw type.
     */
    public static Factory<UploadApi> create(ApiModule apiModule, Provider<Retrofit> retrofitProvider) {
        return new UploadApiProvider(apiModule, retrofitProvider);
    }
  };
