/*
 * Paging and badge helpers on boxed Integers. Every argument except formatBadgeNum's num is
 * unboxed, so null throws NullPointerException.
 */
package com.selvevio.sdk.utils;

public class NumUtil {
    /**
     * Example: pageSize 10 and totalCount 25 give 3 pages, so pageNo 2 returns true and pageNo 3
     * returns false.
     */
    public static boolean hasMoreData(Integer pageNo, Integer pageSize, Integer totalCount) {

        if (pageNo < getPageTotal(pageSize, totalCount)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Ceiling division, e.g. 25/10 gives 2 plus a remainder, so 3. A pageSize of 0 throws
     * ArithmeticException.
     */
    public static Integer getPageTotal(Integer pageSize, Integer totalCount) {
        if (totalCount % pageSize == 0) {
            return totalCount / pageSize;
        } else {
            return (totalCount / pageSize) + 1;
        }
    }

    public static boolean inSet(Integer integer, Integer[] intSet) {
        boolean isInSet = false;
        for (int i = 0; i < intSet.length; i++) {
            // Compares with equals, so values match by value and not by identity. A null array
            // element is simply not equal.
            if (integer.equals(intSet[i])) {
                isInSet = true;
            }
        }
        return isInSet;
    }

    /**
     * Null or negative gives "0", 0 to 99 are shown as they are, and 100 or more is capped at
     * "99".
     */
    public static String formatBadgeNum(Integer num) {
        if (num == null || num < 0) {
            return "0";
        } else if (num < 100) {
            return num + "";
        } else {
            return "99";
        }
    }
}
