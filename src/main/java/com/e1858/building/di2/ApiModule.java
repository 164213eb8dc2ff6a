/*
 * Turns a Retrofit instance into implementations of the seven API interfaces, each through
 * retrofit.create with the interface class. These methods do no caching; the provider classes in
 * this package call them, and the component's DoubleCheck wrappers keep the results.
 */
package com.e1858.building.di2;

import com.e1858.building.network.api.MjApi;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.network.api.PasswordApi;
import com.e1858.building.network.api.PublicApi;
import com.e1858.building.network.api.UploadApi;
import com.e1858.building.network.api.UserApi;
import com.e1858.building.network.api.WalletApi;

import retrofit2.Retrofit;

public final class ApiModule {

     /**
      * Package-private, so only classes in this package, such as UserApiProvider, can call it.
      */
     UserApi provideUserApi(Retrofit retrofit) {
        return retrofit.create(UserApi.class);
    }

     OrderApi provideOrderApi(Retrofit retrofit) {
        return retrofit.create(OrderApi.class);
    }


     UploadApi provideUploadApi(Retrofit retrofit) {
        return retrofit.create(UploadApi.class);
    }

     PublicApi providePublicApi(Retrofit retrofit) {
        return retrofit.create(PublicApi.class);
    }

     PasswordApi providePasswordApi(Retrofit retrofit) {
        return retrofit.create(PasswordApi.class);
    }

     WalletApi provideWalletApi(Retrofit retrofit) {
        return retrofit.create(WalletApi.class);
    }

     MjApi provideMjApi(Retrofit retrofit) {
        return retrofit.create(MjApi.class);
    }
}
