package com.caltetix.rtksmartconfigure.utils;

/** Fails fast when a layout lacks a view the screen needs. */
public class ViewAssert {

    public static void check(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
