/*
 * Enumerates call direction, incoming or outgoing, each with an integer code.
 */
package com.taldabex.call;

public enum CallDirection {
    IN               (0),
    OUT              (1);

    private int value;
    CallDirection(int value) { this.value = value; }

    public int getValue() {
        return value;
    }
}
