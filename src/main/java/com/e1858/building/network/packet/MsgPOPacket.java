/*
 * Immutable reply request carrying a problem ID, reply message text, a list of image strings and a
 * state. It is built through Builder, with no checks in build().
 */
package com.e1858.building.network.packet;

import java.util.List;

public class MsgPOPacket extends WithTokenPacket {

    private final String problemID;
    private final String replyMsg;
    /**
     * Stores the builder's list reference, so the list is shared, not duplicated.
     */
    private final List<String> imgs;
    /**
     * A boxed Integer rather than an int, so an unset state stays null instead of 0, keeping "not
     * given" apart from a real 0.
     */
    private final Integer state;

    private MsgPOPacket(Builder builder) {
        problemID = builder.problemID;
        replyMsg = builder.replyMsg;
        imgs = builder.imgs;
        state = builder.state;
    }

    public final static class Builder {

        private String problemID;
        private String replyMsg;
        private List<String> imgs;
        private Integer state;

        public Builder() {
        }

        public Builder(MsgPOPacket source) {
            this.problemID = source.problemID;
            this.replyMsg = source.replyMsg;
            this.imgs = source.imgs;
            this.state = source.state;
        }

        public MsgPOPacket build() {
            return new MsgPOPacket(this);
        }

        public Builder problemID(String problemID) {
            this.problemID = problemID;
            return this;
        }

        public Builder replyMsg(String replyMsg) {
            this.replyMsg = replyMsg;
            return this;
        }

        public Builder imgs(List<String> imgs) {
            this.imgs = imgs;
            return this;
        }

        /**
         * Accepts null to clear the state.
         */
        public Builder state(Integer state) {
            this.state = state;
            return this;
        }

    }

}
