/*
 * Wraps one title string, set once in the constructor.
 */
package com.e1858.building.event;

public class TitleHolder {

    private String title;

    public TitleHolder(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

}
