/*
 * Factory that yields a UserApi by handing the Retrofit provider's instance to
 * ApiModule.provideUserApi and rejecting a null result.
 */
package com.e1858.building.di2;

import com.e1858.building.network.api.UserApi;

import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

  public final class UserApiProvider implements Factory {
      private final ApiModule apiModule;
      
      /**
       * Resolved on each get; DaggerAppComponent passes its cached Retrofit provider, so every API
       * factory shares one Retrofit.
       */
      private final Provider<Retrofit> retrofitProvider;
      
      public UserApiProvider(ApiModule apiModule, Provider<Retrofit> retrofitProvider) {  
        // The asserts apply only when assertions are enabled.
        assert apiModule != null;
        this.apiModule = apiModule;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
      }
      
      /**
       * A NullPointerException with the message below is thrown if the module returns null.
       */
      public UserApi get() {  
        return dagger.internal.Preconditions.checkNotNull(
            apiModule.provideUserApi(retrofitProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
      }


    /**
     * Return type relies on an unchecked conversion because the class implements raw Factory.
     */
    public static Factory<UserApi> create(ApiModule apiModule, Provider<Retrofit> retrofitProvider) {
        return new UserApiProvider(apiModule, retrofitProvider);
    }
  };
