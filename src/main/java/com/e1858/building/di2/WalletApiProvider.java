package com.e1858.building.di2;

import com.e1858.building.network.api.WalletApi;

import a.a.b_2;
import b.a.a_2;
import e.l;

  /**
   * Only the component's getWalletApi uses this provider; no repository takes a WalletApi.
   */
  public final class WalletApiProvider implements b_2 {
      private final ApiModule apiModule;
      
      private final a_2<l> retrofitProvider;
      
      public WalletApiProvider(ApiModule apiModule, a_2<l> retrofitProvider) {  
        assert apiModule != null;
        this.apiModule = apiModule;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
      }
      
      /**
       * The module method is re-invoked on each call, with the Retrofit provider queried first.
       */
      public WalletApi get() {  
        return a.a.d_2.a(
            apiModule.provideWalletApi(retrofitProvider.b()),
            "Cannot return null from a non-@Nullable @Provides method");
      }

      @Override
      public Object b() {
        return get();
      }

    public static b_2<WalletApi> create(ApiModule apiModule, a_2<l> retrofitProvider) {
        return new WalletApiProvider(apiModule, retrofitProvider);
    }
  };
