package com.e1858.building.data.repository;

import com.e1858.building.data.bean.UserEntity;
import com.e1858.building.network.packet.EditProfileReqPacket;

import rx.Observable;

import java.io.File;

/**
 * Each call but getCurrentUser returns its result wrapped in an Observable, not as a plain value.
 */
public interface UserService {
    Observable<UserEntity> login(String username, String password);

    Observable<UserEntity> editProfile(EditProfileReqPacket packet);

    Observable<String> uploadAvatar(File file);

    /**
     * Returns the user directly, with no Observable wrapper, unlike the other calls.
     */
    UserEntity getCurrentUser();
}
