package com.selvevio.sdk.utils;

/**
 * Text shortening for tags and labels.
 */
public class StringUtils {

    /** The first maxLength characters followed by suffix when the text is longer; the text as it is otherwise. */
    public static String cutStr(String text, int maxLength, String suffix) {
        if (text == null || maxLength < 0 || text.length() <= maxLength) return text;
        return text.substring(0, maxLength) + suffix;
    }
}
