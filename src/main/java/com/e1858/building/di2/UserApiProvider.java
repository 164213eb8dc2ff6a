package com.e1858.building.di2;

import com.e1858.building.network.api.UserApi;

import a.a.b_2;
import b.a.a_2;
import e.l;

  /**
   * Source of the UserApi that UserRepositoryProvider passes to the user repository.
   */
  public final class UserApiProvider implements b_2 {
      private final ApiModule apiModule;
      
      private final a_2<l> retrofitProvider;
      
      public UserApiProvider(ApiModule apiModule, a_2<l> retrofitProvider) {  
        assert apiModule != null;
        this.apiModule = apiModule;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
      }
      
      public UserApi get() {  
        return a.a.d_2.a(
            apiModule.provideUserApi(retrofitProvider.b()),
            "Cannot return null from a non-@Nullable @Provides method");
      }

      @Override
      public Object b() {
        return get();
      }

    /**
     * Return type relies on an unchecked conversion because the class implements raw b_2.
     */
    public static b_2<UserApi> create(ApiModule apiModule, a_2<l> retrofitProvider) {
        return new UserApiProvider(apiModule, retrofitProvider);
    }
  };
