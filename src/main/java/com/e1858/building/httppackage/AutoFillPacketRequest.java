package com.e1858.building.httppackage;

import com.e1858.building.MjmhApp;

import io.github.valvanex.mylibrary.utils.PreferenceUtils;

/**
 * Base class of the legacy packet protocol's requests: the command number comes from the subclass
 * (appended to the request URL, see net.HttpPacketClient), and the log-in token is filled in from
 * the preferences on creation (the same entry WithTokenPacket reads). The subclass's public fields
 * are sent together with these two as the JSON packet.
 */
public class AutoFillPacketRequest {

    private final int command;

    private final String token = PreferenceUtils.getString(MjmhApp.getInstance(), "token", "");

    public AutoFillPacketRequest(int command) {
        this.command = command;
    }

    public int getCommand() {
        return command;
    }

    public String getToken() {
        return token;
    }
}
