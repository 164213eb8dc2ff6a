package com.e1858.building.reason;

/**
 * 一条可勾选的原因：原因文字和是否选中。
 * SelectAdapter 直接改这里的选中标志，所以调用方手里的列表会看到同样的勾选状态。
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
