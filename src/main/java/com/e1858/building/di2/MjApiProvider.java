package com.e1858.building.di2;

import com.e1858.building.network.api.MjApi;

import a.a.b_2;
import b.a.a_2;
import e.l;

  /**
   * Implements the raw b_2 type, so create() returns it as b_2<MjApi> through an unchecked
   * conversion.
   */
  public final class MjApiProvider implements b_2 {
      private final ApiModule apiModule;
      
      private final a_2<l> retrofitProvider;
      
      /**
       * Both arguments are only asserted non-null, which has no effect unless assertions are
       * enabled.
       */
      public MjApiProvider(ApiModule apiModule, a_2<l> retrofitProvider) {  
        assert apiModule != null;
        this.apiModule = apiModule;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
      }
      
      /**
       * Asks the Retrofit provider and the module again on every call; nothing is stored here.
       */
      public MjApi get() {  
        return a.a.d_2.a(
            apiModule.provideMjApi(retrofitProvider.b()),
            "Cannot return null from a non-@Nullable @Provides method");
      }

      @Override
      public Object b() {
        return get();
      }

    public static b_2<MjApi> create(ApiModule apiModule, a_2<l> retrofitProvider) {
        return new MjApiProvider(apiModule, retrofitProvider);
    }
  };
