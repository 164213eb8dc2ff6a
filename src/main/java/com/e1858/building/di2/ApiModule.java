package com.e1858.building.di2;

import com.e1858.building.network.api.MjApi;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.network.api.PasswordApi;
import com.e1858.building.network.api.PublicApi;
import com.e1858.building.network.api.UploadApi;
import com.e1858.building.network.api.UserApi;
import com.e1858.building.network.api.WalletApi;

import e.l;

/**
 * Methods are package-private, so only providers in this package call them. Each passes its
 * interface class to retrofit.a and returns the result as that interface.
 */
public final class ApiModule {

     UserApi provideUserApi(l retrofit) {
        return retrofit.a(UserApi.class);
    }

     OrderApi provideOrderApi(l retrofit) {
        return retrofit.a(OrderApi.class);
    }


     UploadApi provideUploadApi(l retrofit) {
        return retrofit.a(UploadApi.class);
    }

     PublicApi providePublicApi(l retrofit) {
        return retrofit.a(PublicApi.class);
    }

     PasswordApi providePasswordApi(l retrofit) {
        return retrofit.a(PasswordApi.class);
    }

     WalletApi provideWalletApi(l retrofit) {
        return retrofit.a(WalletApi.class);
    }

     MjApi provideMjApi(l retrofit) {
        return retrofit.a(MjApi.class);
    }
}
