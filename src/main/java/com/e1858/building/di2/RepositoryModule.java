/*
 * Builds the two repositories from an API client, the Application, the upload API, Gson and the
 * disk cache helper, creating a new object on each call.
 */
package com.e1858.building.di2;

import android.app.Application;

import com.e1858.building.data.CourseRepository;
import com.e1858.building.data.UserRepositoryImpl;
import com.e1858.building.network.api.MjApi;
import com.e1858.building.network.api.UploadApi;
import com.e1858.building.network.api.UserApi;
import com.google.gson.Gson;

import io.github.valvanex.mylibrary.utils.DiskLruCacheHelper;

public final class RepositoryModule {


    /**
     * The arguments go to the constructor in the same order; the user and course repository
     * methods differ only in the API type.
     */
    public UserRepositoryImpl provideUserRepository(UserApi api, Application application, UploadApi uploadApi, Gson gson, DiskLruCacheHelper helper) {
        return new UserRepositoryImpl(api, application, uploadApi, gson, helper);
    }

    public CourseRepository provideMjRepository(MjApi api, Application application, UploadApi uploadApi, Gson gson, DiskLruCacheHelper helper) {
        return new CourseRepository(api, application, uploadApi, gson, helper);
    }


}
