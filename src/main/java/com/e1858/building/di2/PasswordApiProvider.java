/*
 * Factory that yields a PasswordApi: get asks the Retrofit provider for its instance, hands it to
 * ApiModule.providePasswordApi and returns the checked result.
 */
package com.e1858.building.di2;

import com.e1858.building.network.api.PasswordApi;

import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

  public final class PasswordApiProvider implements Factory {
      private final ApiModule apiModule;
      
      /**
       * Queried on every get; when wired by DaggerAppComponent, it returns the same cached
       * Retrofit each time.
       */
      private final Provider<Retrofit> retrofitProvider;
      
      public PasswordApiProvider(ApiModule apiModule, Provider<Retrofit> retrofitProvider) {  
        // Checked only when assertions are enabled.
        assert apiModule != null;
        this.apiModule = apiModule;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
      }
      
      /**
       * Passes the module's result to Preconditions.checkNotNull along with a fixed message about null returns.
       */
      public PasswordApi get() {  
        return dagger.internal.Preconditions.checkNotNull(
            apiModule.providePasswordApi(retrofitProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
      }


    /**
     * Called by DaggerAppComponent, which wraps the result in DoubleCheck so that get runs once.
     */
    public static Factory<PasswordApi> create(ApiModule apiModule, Provider<Retrofit> retrofitProvider) {
        return new PasswordApiProvider(apiModule, retrofitProvider);
    }
  };
