/*
 * Wraps one text string, set once in the constructor.
 */
package com.e1858.building.event;

public class TextHolder {

    private String text;

    public TextHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

}
