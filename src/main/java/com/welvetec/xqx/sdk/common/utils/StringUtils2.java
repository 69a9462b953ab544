package com.welvetec.xqx.sdk.common.utils;

/**
 * 字符处理
 *
 * Title: StringUtils2
 */
public class StringUtils2 {
    /**
     * Is blank boolean.
     *
     * @param value the value
     * @return the boolean
     */
    public static boolean isBlank(String value) {
        int length;
        if ((null == value) || ((length = value.length()) == 0)) {
            return true;
        }//if
        for (int i = 0; i < length; i++) {
            if (!Character.isWhitespace(value.charAt(i))) {
                return false;
            }//if
        }//for
        return true;
    }//isBlank

    /**
     * All not blank boolean.
     *
     * @param values the values
     * @return the boolean
     */
    public static boolean allNotBlank(String... values) {
        boolean hasOneNotNull = false;
        if (null != values && values.length != 0) {
            boolean flag = true;
            for (String value : values) {
                flag &= !isBlank(value);
            }//for
            hasOneNotNull = flag;
        }//if
        return hasOneNotNull;
    }//allNotBlank

    /**
     * All non null boolean.
     *
     * @param values the values
     * @return the boolean
     */
    public static boolean allNonNull(String... values) {
        boolean hasOneNotNull = false;
        if (null != values && values.length != 0) {
            boolean flag = true;
            for (String value : values) {
                flag &= !isNull(value);
            }//for
            hasOneNotNull = flag;
        }//if
        return hasOneNotNull;
    }//allNonNull

    /**
     * Is null boolean.
     *
     * @param value the value
     * @return the boolean
     */
    public static boolean isNull(String value) {
        return value == null;
    }//isNull
}
