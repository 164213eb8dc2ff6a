package com.e1858.building.network.packet;

import io.github.valvanex.mylibrary.utils.Preconditions;

public class SearchWorkerPacket extends WithTokenPacket {

    public final String queryKey;

    public SearchWorkerPacket(String queryKey) {
        // Preconditions.checkNotNull throws on null and returns the key itself.
        this.queryKey = Preconditions.checkNotNull(queryKey);
    }
}
