/*
 * Builds an upload of work images for an order, with flag saying whether they are check-in images
 * (1) or completion images (2). The Builder checks nothing, so a null orderID, a null list or flag
 * 0 pass through unchanged.
 */
package com.e1858.building.network.packet;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UploadWorkImageReqPacket extends WithTokenPacket {
    /** 签到的时候的图片 **/
    public static final int FLAG_UPLOAD_GOODS_ENV_IMG = 1;

    /** 完工 **/
    public static final int FLAG_UPLOAD_COMPLETED_IMG = 2;

    private final String orderID;
    private final List<String> urls;
    /**
     * Gson writes this field under the JSON key imgType rather than flag.
     */
    @SerializedName("imgType")
    private final int flag;

    public static final class Builder {
        private String orderID;
        private List<String> urls;
        private int flag;

        public Builder() {

        }

        public Builder(UploadWorkImageReqPacket prototype) {
            this.orderID = prototype.orderID;
            // Assigns the same list reference, so both packets see later edits to it.
            this.urls = prototype.urls;
            this.flag = prototype.flag;
        }

        public UploadWorkImageReqPacket build() {
            return new UploadWorkImageReqPacket(this);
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

    private UploadWorkImageReqPacket(Builder builder) {
        orderID = builder.orderID;
        urls = builder.urls;
        flag = builder.flag;
    }
}
