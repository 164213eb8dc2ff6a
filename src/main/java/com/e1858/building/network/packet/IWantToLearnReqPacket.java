/*
 * Immutable request made of a worker ID and text content, plus an optional type code, order
 * number, list of URLs and another order feedback string. Builder gathers the values, and build()
 * requires only workerID and content to be non-empty. The rest may stay null or 0.
 * Builder(IWantToLearnReqPacket) lets a packet be copied and adjusted.
 */
package com.e1858.building.network.packet;

import android.text.TextUtils;

import java.util.List;

public class IWantToLearnReqPacket extends WithTokenPacket {

    private final String workerID;
    private final String content;
    private final int feedBackType;
    private final String orderNumber;
    /**
     * Holds the caller's list reference as given, so later changes to that list show through this
     * packet.
     */
    private final List<String> urls;
    private final String orderfeedBackStr;

    private IWantToLearnReqPacket(Builder builder) {
        this.workerID = builder.workerID;
        this.content = builder.content;
        this.feedBackType = builder.feedBackType;
        this.orderNumber = builder.orderNumber;
        this.urls = builder.urls;
        this.orderfeedBackStr = builder.orderfeedBackStr;
    }

    public final static class Builder {

        private String workerID;
        private String content;
        private int feedBackType;
        private String orderNumber;
        private List<String> urls;
        private String orderfeedBackStr;

        public Builder() {
        }

        public Builder(IWantToLearnReqPacket source) {
            this.workerID = source.workerID;
            this.content = source.content;
            this.feedBackType = source.feedBackType;
            this.orderNumber = source.orderNumber;
            // Copies the list reference, not its elements, so the new builder and the source
            // packet share one list.
            this.urls = source.urls;
            this.orderfeedBackStr = source.orderfeedBackStr;
        }

        /**
         * Checks both required values before throwing, so a builder with neither set reports "
         * workerID content". TextUtils.isEmpty treats null and "" alike as missing. feedBackType
         * is not checked and stays 0 if never set.
         */
        public IWantToLearnReqPacket build() {
            String result = "";
            if (TextUtils.isEmpty(workerID)) {
                result += " workerID";
            }
            if (TextUtils.isEmpty(content)) {
                result += " content";
            }
            if (!result.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + result);
            }
            return new IWantToLearnReqPacket(this);
        }

        public Builder workerID(String workerID) {
            this.workerID = workerID;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder feedBackType(int feedBackType) {
            this.feedBackType = feedBackType;
            return this;
        }

        public Builder orderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
            return this;
        }

        public Builder urls(List<String> urls) {
            this.urls = urls;
            return this;
        }

        public Builder orderfeedBackStr(String orderfeedBackStr) {
            this.orderfeedBackStr = orderfeedBackStr;
            return this;
        }
    }

}
