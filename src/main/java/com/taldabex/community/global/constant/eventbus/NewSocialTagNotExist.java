/*
 * Mutable event carrying a fromSource string, set at construction and replaceable through
 * setFromSource.
 */
package com.taldabex.community.global.constant.eventbus;

public class NewSocialTagNotExist extends BaseEvent {

    public NewSocialTagNotExist(String fromSource) {
        this.fromSource = fromSource;
    }

    public String getFromSource() {
        return fromSource;
    }

    private String fromSource;

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }
}
