package com.e1858.building.network.packet;

import io.github.valvanex.mylibrary.utils.Preconditions;

public class FeedbackReqPacket extends WithTokenPacket {

    private final String suggestText;

    public FeedbackReqPacket(String suggestText) {
        // Preconditions.checkNotNull throws on null and returns the text itself.
        this.suggestText = Preconditions.checkNotNull(suggestText);
    }
}
