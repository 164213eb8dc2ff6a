/*
 * Factory that yields an OrderApi by passing the Retrofit provider's current instance to
 * ApiModule.provideOrderApi and rejecting null with a NullPointerException.
 */
package com.e1858.building.di2;

import com.e1858.building.network.api.OrderApi;

import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

  public final class OrderApiProvider implements Factory {
      private final ApiModule apiModule;
      
      private final Provider<Retrofit> retrofitProvider;
      
      /**
       * The asserts run only when assertions are enabled; otherwise a null argument is stored and
       * fails in get.
       */
      public OrderApiProvider(ApiModule apiModule, Provider<Retrofit> retrofitProvider) {  
        assert apiModule != null;
        this.apiModule = apiModule;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
      }
      
      public OrderApi get() {  
        return dagger.internal.Preconditions.checkNotNull(
            apiModule.provideOrderApi(retrofitProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
      }


    /**
     * Returns the raw-typed class as Factory<OrderApi> through an unchecked conversion.
     */
    public static Factory<OrderApi> create(ApiModule apiModule, Provider<Retrofit> retrofitProvider) {
        return new OrderApiProvider(apiModule, retrofitProvider);
    }
  };
