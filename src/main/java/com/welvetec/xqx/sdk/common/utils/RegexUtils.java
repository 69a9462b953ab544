package com.welvetec.xqx.sdk.common.utils;

import java.util.regex.Pattern;

/**
 * 正则表达式工具
 *
 * Title: RegexUtils
 */
public class RegexUtils {
    public static final Pattern PATTERN_1 = Pattern.compile("");
    public static final Pattern PATTERN_2 = Pattern.compile("");
    public static final Pattern PATTERN_3 = Pattern.compile("");
    public static final Pattern PATTERN_4 = Pattern.compile("");
    public static final Pattern PATTERN_5 = Pattern.compile("");
    public static final Pattern PATTERN_6 = Pattern.compile("");
    public static final Pattern PATTERN_7 = Pattern.compile("");
    public static final Pattern PATTERN_8 = Pattern.compile("");

    /**
     * Matches pattern 8 boolean.
     *
     * @param input the input
     * @return the boolean
     */
    public static boolean matchesPattern8(String input) {
        return PATTERN_8.matcher(input).matches();
    }//matchesPattern8

    /**
     * Matches pattern 6 boolean.
     *
     * @param input the input
     * @return the boolean
     */
    public static boolean matchesPattern6(String input) {
        return PATTERN_6.matcher(input).matches();
    }//matchesPattern6

    /**
     * Matches pattern 3 boolean.
     *
     * @param input the input
     * @return the boolean
     */
    public static boolean matchesPattern3(String input) {
        return PATTERN_3.matcher(input).matches();
    }//matchesPattern3

    /**
     * Matches pattern 2 boolean.
     *
     * @param input the input
     * @return the boolean
     */
    public static boolean matchesPattern2(String input) {
        return PATTERN_2.matcher(input).matches();
    }//matchesPattern2

    /**
     * Matches pattern 7 boolean.
     *
     * @param input the input
     * @return the boolean
     */
    public static boolean matchesPattern7(String input) {
        return PATTERN_7.matcher(input).matches();
    }//matchesPattern7

    /**
     * Matches pattern 4 boolean.
     *
     * @param input the input
     * @return the boolean
     */
    public static boolean matchesPattern4(String input) {
        return PATTERN_4.matcher(input).matches();
    }//matchesPattern4

    /**
     * Matches pattern 1 boolean.
     *
     * @param input the input
     * @return the boolean
     */
    public static boolean matchesPattern1(String input) {
        return PATTERN_1.matcher(input).matches();
    }//matchesPattern1

    /**
     * Matches pattern 5 boolean.
     *
     * @param input the input
     * @return the boolean
     */
    public static boolean matchesPattern5(String input) {
        return PATTERN_5.matcher(input).matches();
    }//matchesPattern5
}//RegexUtils
