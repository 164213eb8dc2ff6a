/*
 * Immutable request for order counts or order lists, filtered by an order category code, a date
 * range code, paging values and optional mobile and order-number keys. Callers fill an
 * OrderCountReqPacket.Builder through chained setters and call build(), which hands the Builder to
 * the private constructor. The Builder copy constructor lets an existing packet be adjusted, for
 * example to ask for the next page. No field is checked, so every unset int stays 0 and every
 * unset String stays null.
 */
package com.e1858.building.network.packet;

public class OrderCountReqPacket extends WithTokenPacket {

    /**
     * Codes for the type field, 0 through 8 here, with 9 declared further down next to the date
     * codes.
     */
    public static final int TYPE_TOTAL_ORDER = 0; //总单数
    public static final int TYPE_NO_RECEIVE_ORDER = 1; //未到时
    public static final int TYPE_NO_RESERVE_ORDER = 2; //未预约
    public static final int TYPE_RE_APPOINT_ORDER = 3; //改约
    public static final int TYPE_NO_VISITED_ORDER = 4; //未上门
    public static final int TYPE_NO_WRITE_OFF_ORDER = 5; // 未核销
    public static final int TYPE_COMPLETE_ORDER = 6; //完成单数
    public static final int TYPE_ILLEGAL_ORDER = 7; //违规
    public static final int TYPE_SETTLEMENT_ORDER = 8;  // 结算


    private final int type;
    private final int offset;
    private final int count;
    private final String mobile;
    private final String orderNumber;
    private final int dateType;
    /**
     * Codes for the dateType field, 0 through 5.
     */
    public final static int DATE_TYPE_SAME_DAY = 0;//当日（从凌晨到24点）
    public final static int WITHIN_SEVEN_DAYS = 1;//7天以内
    public final static int WITHIN_FOURTEEN_DAYS = 2;//14天以内
    public final static int WITHIN_THIRTY_DAYS = 3;//30天以内
    public final static int THIRTY_DAYS_OUTSIDE = 4; // 30天以外
    public final static int DATE_TYPE_WHOLE = 5; // 全部时间
    private final int pullCount;
    /**
     * Continues the type codes after TYPE_SETTLEMENT_ORDER (8), although it sits among the
     * date-range codes.
     */
    public final static int TYPE_NO_SETTLEMENT_ORDER = 9;  // 未结算

    private OrderCountReqPacket(Builder builder) {
        type = builder.type;
        offset = builder.offset;
        count = builder.count;
        mobile = builder.mobile;
        orderNumber = builder.orderNumber;
        dateType = builder.dateType;
        pullCount = builder.pullCount;
    }

    public static final class Builder {
        private int type;
        private int offset;
        private int count;
        private String mobile;
        private String orderNumber;
        private int dateType;
        private int pullCount;

        public Builder() {
        }

        /**
         * Copies every field of an existing packet so one or two values, e.g. offset, can be
         * changed before building a new packet.
         */
        public Builder(OrderCountReqPacket orderCountReqPacket) {
            type = orderCountReqPacket.type;
            offset = orderCountReqPacket.offset;
            count = orderCountReqPacket.count;
            mobile = orderCountReqPacket.mobile;
            orderNumber = orderCountReqPacket.orderNumber;
            dateType = orderCountReqPacket.dateType;
            pullCount = orderCountReqPacket.pullCount;
        }

        /**
         * Performs no checks: a Builder with nothing set yields type 0 (TYPE_TOTAL_ORDER),
         * dateType 0 (DATE_TYPE_SAME_DAY), offset 0, count 0 and null strings.
         */
        public OrderCountReqPacket build() {
            return new OrderCountReqPacket(this);
        }


        public Builder type(int type) {
            this.type = type;
            return this;
        }

        public Builder offset(int offset) {
            this.offset = offset;
            return this;
        }

        public Builder dateType(int dateType) {
            this.dateType = dateType;
            return this;
        }

        public Builder pullCount(int pullCount) {
            this.pullCount = pullCount;
            return this;
        }

        public Builder count(int count) {
            this.count = count;
            return this;
        }

        public Builder mobile(String mobile) {
            this.mobile = mobile;
            return this;
        }

        public Builder orderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
            return this;
        }
    }


}
