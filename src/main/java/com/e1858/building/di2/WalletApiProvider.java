/*
 * Factory that yields a WalletApi by passing the Retrofit provider's instance to
 * ApiModule.provideWalletApi and rejecting null with a NullPointerException.
 */
package com.e1858.building.di2;

import com.e1858.building.network.api.WalletApi;

import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

  public final class WalletApiProvider implements Factory {
      private final ApiModule apiModule;
      
      private final Provider<Retrofit> retrofitProvider;
      
      /**
       * The asserts are checked only when assertions are enabled.
       */
      public WalletApiProvider(ApiModule apiModule, Provider<Retrofit> retrofitProvider) {  
        assert apiModule != null;
        this.apiModule = apiModule;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
      }
      
      /**
       * Calls the module again on every get; DaggerAppComponent's DoubleCheck wrapper limits this
       * to one call.
       */
      public WalletApi get() {  
        return dagger.internal.Preconditions.checkNotNull(
            apiModule.provideWalletApi(retrofitProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
      }


    /**
     * Unchecked conversion of the raw-typed instance to Factory<WalletApi>.
     */
    public static Factory<WalletApi> create(ApiModule apiModule, Provider<Retrofit> retrofitProvider) {
        return new WalletApiProvider(apiModule, retrofitProvider);
    }
  };
