/*
 * Enumerates call media, audio or video, each carrying an integer code.
 */
package com.taldabex.call;

public enum CallMediaType {
    AUDIO           (0),
    VIDEO           (1);

    private int value;
    CallMediaType(int value) { this.value = value; }


    public int getValue() {
        return value;
    }
}
