package com.e1858.building.di2;

import com.e1858.building.network.api.OrderApi;

import a.a.b_2;
import b.a.a_2;
import e.l;

  public final class OrderApiProvider implements b_2 {
      private final ApiModule apiModule;
      
      private final a_2<l> retrofitProvider;
      
      public OrderApiProvider(ApiModule apiModule, a_2<l> retrofitProvider) {  
        assert apiModule != null;
        this.apiModule = apiModule;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
      }
      
      public OrderApi get() {  
        return a.a.d_2.a(
            apiModule.provideOrderApi(retrofitProvider.b()),
            "Cannot return null from a non-@Nullable @Provides method");
      }

      /**
       * Untyped entry point that DaggerAppComponent calls; it simply forwards to get().
       */
      @Override
      public Object b() {
        return get();
      }

    public static b_2<OrderApi> create(ApiModule apiModule, a_2<l> retrofitProvider) {
        return new OrderApiProvider(apiModule, retrofitProvider);
    }
  };
