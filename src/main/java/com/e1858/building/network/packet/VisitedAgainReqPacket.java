/*
 * Builds the request recorded when a visit fails and another is planned, holding the order ID,
 * failure reason, planned revisit time, proof text and optional image URLs. The Builder collects
 * the values, and build() rejects the packet if any of the four strings is blank. The private
 * constructor then copies the values into final fields.
 */
package com.e1858.building.network.packet;

import android.text.TextUtils;

import java.util.List;

/**
 * 上门多次的请求类
 */
public class VisitedAgainReqPacket extends WithTokenPacket {
    /** 订单ID **/
    private final String orderID;
    /** 失败原因 **/
    private final String singinerror;
    /** 计划重访时间 **/
    private final String secondtime;
    /** 失败证明验证 **/
    private final String verify;
    /** 图片url列表 **/
    private final List<String> imgUrls;

    public static final class Builder {
        private String orderID;
        private String singinerror;
        /**
         * Kept as a plain string; no date format is checked.
         */
        private String secondtime;
        private String verify;
        /**
         * Not checked in build(), so it may be null or empty. The list reference is kept as
         * passed, not copied.
         */
        private List<String> imgUrls;

        public Builder() {

        }

        /**
         * Rebuilding from a prototype re-runs the same four checks, which pass unless a setter
         * blanks a field.
         */
        public Builder(VisitedAgainReqPacket prototype) {
            this.orderID = prototype.orderID;
            this.singinerror = prototype.singinerror;
            this.secondtime = prototype.secondtime;
            this.verify = prototype.verify;
            this.imgUrls = prototype.imgUrls;
        }

        public Builder imgUrls(List<String> imgUrls) {
            this.imgUrls = imgUrls;
            return this;
        }

        public Builder orderID(String orderID) {
            this.orderID = orderID;
            return this;
        }

        public Builder secondtime(String secondtime) {
            this.secondtime = secondtime;
            return this;
        }

        public Builder singinerror(String singinerror) {
            this.singinerror = singinerror;
            return this;
        }

        /**
         * Builds one message from all blank fields. For example, setting only orderID and verify
         * throws "Missing required properties: singinerror secondtime".
         */
        public VisitedAgainReqPacket build() {
            String errorMsg = "";
            if (TextUtils.isEmpty(orderID)) {
                errorMsg += " orderID";
            }
            if (TextUtils.isEmpty(singinerror)) {
                errorMsg += " singinerror";
            }
            if (TextUtils.isEmpty(secondtime)) {
                errorMsg += " secondtime";
            }
            if (TextUtils.isEmpty(verify)) {
                errorMsg += " verify";
            }
            if (!errorMsg.isEmpty()) {
                throw new IllegalStateException(
                        "Missing required properties:" + errorMsg);
            }
            return new VisitedAgainReqPacket(this);
        }

        public Builder verify(String verify) {
            this.verify = verify;
            return this;
        }
    }

    private VisitedAgainReqPacket(Builder builder) {
        orderID = builder.orderID;
        singinerror = builder.singinerror;
        secondtime = builder.secondtime;
        verify = builder.verify;
        imgUrls = builder.imgUrls;
    }
}
