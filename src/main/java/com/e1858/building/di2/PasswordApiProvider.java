package com.e1858.building.di2;

import com.e1858.building.network.api.PasswordApi;

import a.a.b_2;
import b.a.a_2;
import e.l;

  public final class PasswordApiProvider implements b_2 {
      private final ApiModule apiModule;
      
      private final a_2<l> retrofitProvider;
      
      public PasswordApiProvider(ApiModule apiModule, a_2<l> retrofitProvider) {  
        assert apiModule != null;
        this.apiModule = apiModule;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
      }
      
      /**
       * Passes the module's result to a.a.d_2.a along with a fixed message about null returns.
       */
      public PasswordApi get() {  
        return a.a.d_2.a(
            apiModule.providePasswordApi(retrofitProvider.b()),
            "Cannot return null from a non-@Nullable @Provides method");
      }

      @Override
      public Object b() {
        return get();
      }

    /**
     * Static factory; each call creates a new provider over the given module and Retrofit
     * provider.
     */
    public static b_2<PasswordApi> create(ApiModule apiModule, a_2<l> retrofitProvider) {
        return new PasswordApiProvider(apiModule, retrofitProvider);
    }
  };
