/*
 * Report request for an order that bundles a reason, a check code, two lists of photo strings, an
 * int type and two success flags. The Builder collects the values, and build() passes them to the
 * private constructor without checks. Unset lists stay null rather than empty, and unset flags
 * stay false.
 */
package com.e1858.building.network.packet;

import java.util.List;

public class ReportToServerReqPacket extends WithTokenPacket {

    private final String orderID;

    private final String reason;

    private final String checkCode;

    /**
     * The constructor stores the List passed to the Builder, not a copy, so later changes the
     * caller makes to that list show up in the packet.
     */
    private final List<String> effectPhotos;

    private final List<String> unusualPhotos;

    private final int type;

    private final boolean siginsuccess;

    private final boolean verifysuccess;

    private ReportToServerReqPacket(Builder builder) {
        orderID = builder.orderID;
        reason = builder.reason;
        checkCode = builder.checkCode;
        effectPhotos = builder.effectPhotos;
        unusualPhotos = builder.unusualPhotos;
        type = builder.type;
        siginsuccess = builder.siginsuccess;
        verifysuccess = builder.verifysuccess;
    }

    public static final class Builder {

        private String orderID;

        private String reason;

        private String checkCode;

        private int type;

        private boolean siginsuccess;

        private boolean verifysuccess;

        private List<String> effectPhotos;

        private List<String> unusualPhotos;

        public Builder() {
        }

        /**
         * Copies all eight fields, sharing the same two List instances with the source packet
         * rather than duplicating them.
         */
        public Builder(ReportToServerReqPacket reportToServerReqPacket) {
            orderID = reportToServerReqPacket.orderID;
            reason = reportToServerReqPacket.reason;
            checkCode = reportToServerReqPacket.checkCode;
            effectPhotos = reportToServerReqPacket.effectPhotos;
            unusualPhotos = reportToServerReqPacket.unusualPhotos;
            type = reportToServerReqPacket.type;
            siginsuccess = reportToServerReqPacket.siginsuccess;
            verifysuccess = reportToServerReqPacket.verifysuccess;
        }

        public Builder orderID(String value) {
            orderID = value;
            return this;
        }

        public Builder reason(String value) {
            reason = value;
            return this;
        }

        public Builder checkCode(String value) {
            checkCode = value;
            return this;
        }

        public Builder type(int value) {
            type = value;
            return this;
        }

        public Builder siginsuccess(boolean value) {
            siginsuccess = value;
            return this;
        }

        public Builder verifysuccess(boolean value) {
            verifysuccess = value;
            return this;
        }

        public Builder effectPhotos(List<String> value) {
            effectPhotos = value;
            return this;
        }

        public Builder unusualPhotos(List<String> value) {
            unusualPhotos = value;
            return this;
        }

        /**
         * Accepts any combination; for example, a Builder with only orderID set gives type 0, both
         * flags false and both photo lists null.
         */
        public ReportToServerReqPacket build() {
            return new ReportToServerReqPacket(this);
        }
    }
}
