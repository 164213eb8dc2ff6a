package com.e1858.building.network.packet;

import io.github.valvanex.mylibrary.utils.g;

public class SearchWorkerPacket extends WithTokenPacket {

    public final String queryKey;

    public SearchWorkerPacket(String queryKey) {
        // Stores the result of g.a, not the raw argument.
        this.queryKey = g.a(queryKey);
    }
}
