/*
 * A checked flag that calls its group's update whenever setChecked runs, even when the value does
 * not change.
 */
package com.taldabex.community.widget.checkgroup;

public class CheckItem {
    private boolean checked;
    private CheckItemObserver observer;
    
    public CheckItem(boolean checked, CheckGroup group) {
        this.checked = checked;
        this.observer = group;
    }

    /**
     * checked starts false here.
     */
    public CheckItem(CheckGroup group) {
        this.observer = group;
    }
    
    public boolean isChecked() {
        return checked;
    }
    
    public void setChecked(boolean checked) {
        this.checked = checked;
        observer.update();
    }
}
