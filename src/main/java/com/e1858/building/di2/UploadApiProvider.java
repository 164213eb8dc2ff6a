package com.e1858.building.di2;

import com.e1858.building.network.api.UploadApi;

import a.a.b_2;
import b.a.a_2;
import e.l;

  /**
   * UploadApi reaches both repositories as well as the component's getUploadApi.
   */
  public final class UploadApiProvider implements b_2 {
      private final ApiModule apiModule;
      
      private final a_2<l> retrofitProvider;
      
      public UploadApiProvider(ApiModule apiModule, a_2<l> retrofitProvider) {  
        assert apiModule != null;
        this.apiModule = apiModule;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
      }
      
      /**
       * Calls retrofitProvider.b() and provideUploadApi anew on every get; this class keeps no
       * instance.
       */
      public UploadApi get() {  
        return a.a.d_2.a(
            apiModule.provideUploadApi(retrofitProvider.b()),
            "Cannot return null from a non-@Nullable @Provides method");
      }

      @Override
      public Object b() {
        return get();
      }

    public static b_2<UploadApi> create(ApiModule apiModule, a_2<l> retrofitProvider) {
        return new UploadApiProvider(apiModule, retrofitProvider);
    }
  };
