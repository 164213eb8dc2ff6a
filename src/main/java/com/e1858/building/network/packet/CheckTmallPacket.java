/*
 * Wraps a list of service worker type strings in an immutable request that is set through its
 * public constructor.
 */
package com.e1858.building.network.packet;

import java.util.List;

public class CheckTmallPacket {
    private final List<String> serviceWorkersTypes;

    public CheckTmallPacket(List<String> serviceWorkersTypes) {
        this.serviceWorkersTypes = serviceWorkersTypes;
    }
}
