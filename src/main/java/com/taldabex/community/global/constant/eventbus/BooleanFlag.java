/*
 * Mutable boolean holder whose constructor requires the initial value. setEnabled can change it
 * later.
 */
package com.taldabex.community.global.constant.eventbus;

public class BooleanFlag {
    public BooleanFlag(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private boolean enabled;
}
