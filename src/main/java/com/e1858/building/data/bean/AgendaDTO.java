/*
 * Carries three lists of AgendaPO records plus four counters as public fields with no accessors,
 * so callers read and write them directly. Both classes define toString for debugging, and the
 * outer one prints each list through the elements' own toString.
 */
package com.e1858.building.data.bean;

import java.util.List;

public class AgendaDTO {

    public List<AgendaPO> ordersAM;
    public List<AgendaPO> ordersPM;
    public List<AgendaPO> ordersNext;
    public int unReserveCount;
    public int unVisitedCount;
    public int unCheckCount;
    public int tmorrowSignCount;

    @Override
    public String toString() {
        // A null list field prints as the word null rather than failing, because string
        // concatenation converts null to that text.
        return "AgendaDTO{" +
                "ordersAM=" + ordersAM +
                ", ordersPM=" + ordersPM +
                ", ordersNext=" + ordersNext +
                ", unReserveCount=" + unReserveCount +
                ", unVisitedCount=" + unVisitedCount +
                ", unCheckCount=" + unCheckCount +
                ", tmorrowSignCount=" + tmorrowSignCount +
                '}';
    }

    /**
     * Plain record of one entry whose fields keep Java defaults (null, 0, false) until something
     * sets them.
     */
    public static class AgendaPO {
        public String orderID;
        public int orderStatus;
        public String serviceName;
        public String buyerName;
        public String buyerMobile;
        public String orderAddress;
        public long releaseEndTime;
        public boolean hasOrderFromtm;
        public String isConfirm;
        public int time;
        public boolean orderIsPause;
        public int checkStatus;

        @Override
        public String toString() {
            // isConfirm is a String, so it is quoted here, while the boolean, int and long fields
            // are printed bare.
            return "AgendaPO{" +
                    "orderID='" + orderID + '\'' +
                    ", orderStatus=" + orderStatus +
                    ", serviceName='" + serviceName + '\'' +
                    ", buyerName='" + buyerName + '\'' +
                    ", buyerMobile='" + buyerMobile + '\'' +
                    ", orderAddress='" + orderAddress + '\'' +
                    ", releaseEndTime=" + releaseEndTime +
                    ", hasOrderFromtm=" + hasOrderFromtm +
                    ", isConfirm='" + isConfirm + '\'' +
                    ", time=" + time +
                    ", orderIsPause=" + orderIsPause +
                    ", checkStatus=" + checkStatus +
                    '}';
        }
    }

}
