package com.e1858.building.network.packet;

import io.github.valvanex.mylibrary.utils.g;

public class FeedbackReqPacket extends WithTokenPacket {

    private final String suggestText;

    public FeedbackReqPacket(String suggestText) {
        // The stored text is what g.a returns, not the raw argument.
        this.suggestText = g.a(suggestText);
    }
}
