/*
 * Wraps a single int type in a request packet; the public constants give names to the values 0
 * through 8 for that type.
 */
package com.e1858.building.network.packet;

public class FetchCausesReqPacket extends WithTokenPacket {

    /**
     * 材料有变
     */
    public static final int TYPE_GOODS_CHANGED = 0;
    /**
     * 预约失败
     */
    public static final int TYPE_RESERVE_FAILED = 1;
    /**
     * 时间有变
     */
    public static final int TYPE_RESERVE_CHANGED = 2;
    /**
     * 未能按时到达
     */
    public static final int TYPE_ARRIVE_FAILED = 3;
    /**
     * 二次上门
     */
    public static final int TYPE_VISITED_AGAIN = 4;
    public static final int TYPE_GIVE_UP_5 = 5;
    public static final int TYPE_GIVE_UP_6 = 6;
    public static final int TYPE_GIVE_UP_7 = 7;
    public static final int TYPE_FEED_BACK_8 = 8;

    private final int type;

    /**
     * Stores any int as given and does not check it against the constants above, so 9 or -1 is
     * accepted.
     */
    public FetchCausesReqPacket(int type) {
        this.type = type;
    }
}
