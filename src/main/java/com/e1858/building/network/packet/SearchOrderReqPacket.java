/*
 * Order search request: a query key plus a type code for unfinished, finished or all orders. The
 * Builder has no copy constructor and build() does no checks, so an unset type is 0 (UNFINISHED)
 * and an unset key is null.
 */
package com.e1858.building.network.packet;

public class SearchOrderReqPacket extends WithTokenPacket {

    public static final int UNFINISHED = 0; //未完成
    public static final int FINISHED = 1;//已完成
    public static final int TOTAL = 3;//总类别

    private final String queryKey;

    private final int type; //0未完成，1已完成

    private SearchOrderReqPacket(Builder builder) {
        queryKey = builder.queryKey;
        type = builder.type;
    }

    public static final class Builder {

        private String queryKey;

        private int type;

        public Builder() {
        }

        public Builder queryKey(String value) {
            queryKey = value;
            return this;
        }

        public Builder type(int value) {
            type = value;
            return this;
        }

        public SearchOrderReqPacket build() {
            return new SearchOrderReqPacket(this);
        }
    }
}
