/*
 * Builds an image upload request for an order from an order ID, an integer flag for the image type
 * and a list of path strings. build() requires the order ID and a non-empty list. flag is accepted
 * as given and defaults to 0.
 */
package com.e1858.building.network.packet;

import android.text.TextUtils;

import java.util.List;

public class UpLoadPicReqPacket extends WithTokenPacket {

    /** 订单ID **/
    private final String orderID;
    /** 上传图片的图片类型 **/
    private final int flag;
    /** 需要读取图片转换成的文件路径串 **/
    private final List<String> urls;

    public static final class Builder {
        private String orderID;
        private int flag;
        private List<String> urls;

        public Builder() {
        }

        public Builder(UpLoadPicReqPacket prototype) {
            this.orderID = prototype.orderID;
            this.flag = prototype.flag;
            // Shares the prototype's list object rather than copying it, so changing that list
            // afterwards changes both packets.
            this.urls = prototype.urls;
        }

        public UpLoadPicReqPacket build() {
            String errorMsg = "";
            if (TextUtils.isEmpty(orderID)) {
                errorMsg += " orderID";
            }
            // An empty list fails the same way as null; for example, urls set to an empty
            // ArrayList yields "Missing required properties: urls".
            if (urls == null || urls.isEmpty()) {
                errorMsg += " urls";
            }
            if (!errorMsg.isEmpty()) {
                throw new IllegalStateException(
                        "Missing required properties:" + errorMsg);
            }
            return new UpLoadPicReqPacket(this);
        }

        public Builder flag(int flag) {
            this.flag = flag;
            return this;
        }

        public Builder orderID(String orderID) {
            this.orderID = orderID;
            return this;
        }

        public Builder urls(List<String> urls) {
            this.urls = urls;
            return this;
        }
    }

    private UpLoadPicReqPacket(Builder builder) {
        orderID = builder.orderID;
        flag = builder.flag;
        urls = builder.urls;
    }
}
