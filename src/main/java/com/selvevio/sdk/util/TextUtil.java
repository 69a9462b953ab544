package com.selvevio.sdk.util;

/**
 * Tidies address texts joined from fields that may be missing.
 */
public class TextUtil {

    /** Drops the "null" that a missing field leaves in a joined text; null gives "". */
    public static String formatText(String text) {
        if (text == null) return "";
        return text.replace("null", "");
    }
}
