/*
 * Carries a talk session's orientation and its ring and talk timeouts. The shorter constructors
 * chain down to the full one, which fills in the defaults.
 */
package com.taldabex.faceaccess.talk.common;

import java.io.Serializable;

public class TalkConfig implements Serializable {

    private static final int DEFAULT_RING_TIMEOUT = 20;
    private static final int DEFAULT_TALK_TIMEOUT = 2 * 60;

    public Orientation orientation;
    public int ringTimeout;
    public int talkTimeout;

    public TalkConfig() {
        // With no arguments the config is PORTRAIT with ring 20 and talk 120.
        this(Orientation.PORTRAIT);
    }

    public TalkConfig(Orientation orientation) {
        this(orientation,DEFAULT_RING_TIMEOUT,DEFAULT_TALK_TIMEOUT);
    }

    public TalkConfig(Orientation orientation, int ringTimeout, int talkTimeout) {
        this.orientation = orientation;
        // A zero or negative value falls back to the default, so ringTimeout 0 becomes 20 and
        // talkTimeout -5 becomes 120.
        this.ringTimeout = ringTimeout <= 0 ? DEFAULT_RING_TIMEOUT : ringTimeout;
        this.talkTimeout = talkTimeout <= 0 ? DEFAULT_TALK_TIMEOUT : talkTimeout;
    }

    @Override
    public String toString() {
        return "TalkConfig{" + "orientation=" + orientation + ", ringTimeout=" + ringTimeout + ", talkTimeout=" + talkTimeout + '}';
    }
}
