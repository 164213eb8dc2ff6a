/*
 * Search request holding a worker id and a search text. The Builder's content() setter fills the
 * searchName field, and build() requires only a non-empty workerID, throwing IllegalStateException
 * otherwise.
 */
package com.e1858.building.network.packet;

import android.text.TextUtils;

public class SearchReqPacket extends WithTokenPacket {
    private final String workerID;
    private final String searchName;

    private SearchReqPacket(Builder builder) {
        workerID = builder.workerID;
        searchName = builder.searchName;
    }

    public static final class Builder {

        private String workerID;

        private String searchName;

        public Builder() {
        }

        public Builder(SearchReqPacket searchReqPacket) {
            this.workerID = searchReqPacket.workerID;
            this.searchName = searchReqPacket.searchName;
        }

        public Builder workerID(String value) {
            workerID = value;
            return this;
        }

        /**
         * Stores into searchName; the text itself is optional and may stay null.
         */
        public Builder content(String value) {
            searchName = value;
            return this;
        }

        /**
         * searchName is not checked, so a Builder with a worker id and no content still builds a
         * packet.
         */
        public SearchReqPacket build() {
            String missing = "";
            if (TextUtils.isEmpty(this.workerID)) {
                missing += " workerID";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new SearchReqPacket(this);
        }
    }
}
