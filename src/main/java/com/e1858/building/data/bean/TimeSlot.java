/*
 * Holds three lists of time slot strings, one each for morning, midday and afternoon. The setters
 * keep the given list references, and the getters return them unchanged, possibly null.
 */
package com.e1858.building.data.bean;

import java.util.List;

public class TimeSlot {
    //上午
    private List<String> soltAM;
    //中午
    private List<String> soltNIT;
    //下午
    private List<String> soltPM;

    public List<String> getSoltAM() {
        return soltAM;
    }

    public List<String> getSoltNIT() {
        return soltNIT;
    }

    public List<String> getSoltPM() {
        return soltPM;
    }

    public void setSoltAM(List<String> soltAM) {
        this.soltAM = soltAM;
    }

    public void setSoltNIT(List<String> soltNIT) {
        this.soltNIT = soltNIT;
    }

    public void setSoltPM(List<String> soltPM) {
        this.soltPM = soltPM;
    }
}
