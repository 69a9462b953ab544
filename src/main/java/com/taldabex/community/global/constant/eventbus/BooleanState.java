/*
 * Mutable boolean holder with no constructor, so enabled starts false until setEnabled is called.
 */
package com.taldabex.community.global.constant.eventbus;

public class BooleanState {

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private boolean enabled;
}
