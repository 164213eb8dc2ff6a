/*
 * Wraps one label string, set in the constructor, read-only afterwards.
 */
package com.e1858.building.event;

public class LabelHolder {

    private String label;

    public LabelHolder(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

}
