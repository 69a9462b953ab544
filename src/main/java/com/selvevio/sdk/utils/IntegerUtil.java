/*
 * Paging, set-membership and badge-text helpers over boxed Integers; every null argument except
 * formatBadgeNum's throws on unboxing or equals.
 */
package com.selvevio.sdk.utils;

/**
 * 整型类型的额外方法
 */
public class IntegerUtil {
    public static boolean hasMoreData(Integer pageNo,Integer pageSize,Integer pageTotal){
        return pageNo < getPageTotal(pageSize,pageTotal);
    }

    public static Integer getPageTotal(Integer pageSize,Integer pageTotal){
        // Rounds up: 25 items at size 10 leaves remainder 5, giving 3 pages; a pageSize of zero
        // throws ArithmeticException.
        return pageTotal % pageSize == 0 ? pageTotal / pageSize : pageTotal / pageSize +1;
    }

    public static boolean inSet(Integer integer, Integer[] intSet){
        boolean isInSet = false;
        for (int i = 0; i < intSet.length; i++){
            if (integer.equals(intSet[i])){
                isInSet = true;
            }
        }
        return isInSet;
    }

    public static String formatBadgeNum(Integer num) {
        if (num == null) {
            return "0";
        }
        if (num < 0) {
            return "0";
        }
        // Any count of 100 or more shows as "99".
        return num < 100 ? num + "" : "99";
    }
}
