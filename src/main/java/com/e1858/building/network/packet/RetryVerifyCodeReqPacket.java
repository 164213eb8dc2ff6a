/*
 * Request asking to redo a verification step for an order, with the kind of failure given by the
 * type code. The Builder sets orderID and type, and build() passes them on without checks.
 */
package com.e1858.building.network.packet;

public class RetryVerifyCodeReqPacket extends WithTokenPacket {

    /**
     * Type codes 2, 4 and 5; values 0, 1 and 3 have no constant here, and an unset type stays 0.
     */
    public final static int TYPE_SERVICE_DONE = 2;//服务完成认证失败
    public final static int TYPE_GOODS_CHANGED = 4;//商品已变更重新认证
    public final static int TYPE_ARRIVE_FAILED = 5;//已到达认证失败


    private final String orderID;

    private final int type;//2：服务完成认证失败 4 已变更商品重新认证

    private RetryVerifyCodeReqPacket(Builder builder) {
        orderID = builder.orderID;
        type = builder.type;
    }

    public static final class Builder {

        private String orderID;

        private int type;

        public Builder() {
        }

        public Builder(RetryVerifyCodeReqPacket retryVerifyCodeReqPacket) {
            orderID = retryVerifyCodeReqPacket.orderID;
            type = retryVerifyCodeReqPacket.type;
        }

        public Builder orderID(String value) {
            orderID = value;
            return this;
        }

        public Builder type(int value) {
            type = value;
            return this;
        }

        public RetryVerifyCodeReqPacket build() {
            return new RetryVerifyCodeReqPacket(this);
        }
    }
}
