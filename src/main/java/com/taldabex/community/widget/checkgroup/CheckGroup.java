/*
 * Tracks whether every CheckItem in a group is checked, and reports the result to a Listener each
 * time an item calls update.
 */
package com.taldabex.community.widget.checkgroup;

import java.util.ArrayList;

public class CheckGroup implements CheckItemObserver {
    private ArrayList<CheckItem> items = new ArrayList<CheckItem>();
    private Listener listener;

    public interface Listener {
        void onCheckedChanged(boolean allChecked);
    }

    public CheckGroup(Listener listener) {
        this.listener = listener;
    }
    
    /**
     * Items do not add themselves; each must be added here to be counted, and adding one twice
     * keeps two entries.
     */
    public void addItem(CheckItem item) {
        items.add(item);
    }
    
    /**
     * An empty group counts as all checked, since the loop finds nothing unchecked.
     */
    public boolean allChecked() {
        for (CheckItem item : items) {
            if (!item.isChecked()) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Removes one matching entry and does not notify the listener.
     */
    public void removeItem(CheckItem item) {
        items.remove(item);
    }

    @Override
    public void update() {
        if (listener != null) {
            listener.onCheckedChanged(allChecked());
        }
    }
}
