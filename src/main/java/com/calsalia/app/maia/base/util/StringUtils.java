package com.calsalia.app.maia.base.util;

/**
 * Text checks.
 */
public class StringUtils {

    /** True for null and "". */
    public static boolean isEmpty(CharSequence value) {
        return value == null || value.length() == 0;
    }
}
