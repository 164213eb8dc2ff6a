/*
 * Pairs an order ID with a list of revised goods entries in an immutable request built only
 * through the nested Builder. Its build method rejects an empty order ID or an empty goods list
 * before the private constructor copies the values.
 */
package com.e1858.building.network.packet;

import android.text.TextUtils;

import com.e1858.building.data.bean.RevisedGoodsInfo;
import com.e1858.building.utils.CollectionUtils;

import java.util.List;

public class AdjustGoodsNumReqPacket extends WithTokenPacket {
    private final String orderID;
    private final List<RevisedGoodsInfo> remainGoods;

    private AdjustGoodsNumReqPacket(Builder builder) {
        orderID = builder.orderID;
        // The list reference is stored as given, so any later changes the caller makes to that
        // list show through in this packet.
        remainGoods = builder.remainGoods;
    }

    public static final class Builder {
        private String orderID;
        private List<RevisedGoodsInfo> remainGoods;

        public Builder() {
        }

        public Builder(AdjustGoodsNumReqPacket copy) {
            this.orderID = copy.orderID;
            this.remainGoods = copy.remainGoods;
        }

        public AdjustGoodsNumReqPacket build() {
            String missingProperty = "";
            if (TextUtils.isEmpty(this.orderID)) {
                missingProperty += " orderID";
            }
            // Whether the list counts as empty is decided by CollectionUtils.isEmpty, not by a
            // direct size check here.
            if (CollectionUtils.isEmpty(this.remainGoods)) {
                missingProperty += " remainGoods";
            }
            if (!missingProperty.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missingProperty);
            }
            return new AdjustGoodsNumReqPacket(this);
        }

        public Builder orderID(String orderID) {
            this.orderID = orderID;
            return this;
        }

        public Builder remainGoods(List<RevisedGoodsInfo> remainGoods) {
            this.remainGoods = remainGoods;
            return this;
        }
    }
}
