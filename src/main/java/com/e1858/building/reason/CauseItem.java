package com.e1858.building.reason;

/**
 * One reason that can be ticked: the reason's text and whether it is selected.
 * SelectAdapter changes the selected flag here directly, so the caller's list sees the same ticks.
 */
public class CauseItem {

    private String text;
    private boolean checked;

    public CauseItem(String text, boolean checked) {
        this.text = text;
        this.checked = checked;
    }

    public String getText() {
        return text;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
