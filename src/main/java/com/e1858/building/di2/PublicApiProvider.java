package com.e1858.building.di2;

import com.e1858.building.network.api.PublicApi;

import a.a.b_2;
import b.a.a_2;
import e.l;

  /**
   * Yields a PublicApi from ApiModule.providePublicApi, fed by the Retrofit provider's b() result.
   */
  public final class PublicApiProvider implements b_2 {
      private final ApiModule apiModule;
      
      private final a_2<l> retrofitProvider;
      
      public PublicApiProvider(ApiModule apiModule, a_2<l> retrofitProvider) {  
        assert apiModule != null;
        this.apiModule = apiModule;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
      }
      
      /**
       * providePublicApi runs again on every call; this class caches nothing between calls.
       */
      public PublicApi get() {  
        return a.a.d_2.a(
            apiModule.providePublicApi(retrofitProvider.b()),
            "Cannot return null from a non-@Nullable @Provides method");
      }

      @Override
      public Object b() {
        return get();
      }

    public static b_2<PublicApi> create(ApiModule apiModule, a_2<l> retrofitProvider) {
        return new PublicApiProvider(apiModule, retrofitProvider);
    }
  };
