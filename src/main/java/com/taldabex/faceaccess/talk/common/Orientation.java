package com.taldabex.faceaccess.talk.common;

/**
 * Screen orientation of the talk screen.
 */
public enum Orientation {
    LANDSCAPE,
    PORTRAIT
}
