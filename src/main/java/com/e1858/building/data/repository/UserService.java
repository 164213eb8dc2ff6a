package com.e1858.building.data.repository;

import com.e1858.building.data.bean.UserEntity;
import com.e1858.building.network.packet.EditProfileReqPacket;

import f.d_2;

import java.io.File;

/**
 * Each call but getCurrentUser returns its result wrapped in d_2, not as a plain value.
 */
public interface UserService {
    d_2<UserEntity> login(String username, String password);

    d_2<UserEntity> editProfile(EditProfileReqPacket packet);

    d_2<String> uploadAvatar(File file);

    /**
     * Returns the user directly, with no d_2 wrapper, unlike the other calls.
     */
    UserEntity getCurrentUser();
}
