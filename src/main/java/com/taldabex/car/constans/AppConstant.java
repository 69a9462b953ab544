/*
 * Collects app-wide constants: date and time patterns, a fixed GMT+8 zone, server base addresses,
 * request parameters, test users and a licence plate pattern.
 */
package com.taldabex.car.constans;

public class AppConstant {
    public final static String DATE_TIME_FORMAT = "yyyy-MM-dd";
    public final static String TIME_FORMAT = "yyyy-MM-dd HH:mm";
    public final static String TIME_FORMAT_SECOND = "yyyy-MM-dd HH:mm:ss";
    public final static String MD_FORMAT = "MM-dd";
    public final static String HM_FORMAT = "HH:mm";

    public final static String DATE_TIMEZONE = "GMT+8";
    public final static String SERVER_URL_FOR_QA = "https://qaparking.carpark.example/";
    /**
     * The test server is a setting: the system property named here, this machine when unset.
     */
    public final static String SERVER_URL_FOR_TEST_KEY = "qdparking.test.url";
    public static String serverUrlForTest() {
        return System.getProperty(SERVER_URL_FOR_TEST_KEY, "http://127.0.0.1:9090/");
    }
    public final static String SERVER_URL_FOR_BOSS = "https://parking.carpark.example/";

    /**
     * A relative path with four %s slots, filled by String.format in this order: userID,
     * projectId, phone, projectIdList.
     */
    public final static String WEB_LOAD_URL = "md/index.html?userID=%s&projectId=%s&phone=%s&projectIdList=%s";
    public final static String CHARSET_UTF8 = "UTF-8";
    public final static String CLIENT_TYPE = "0002";
    public final static String PAY_BUSINESS_TYPE = "CP";
    public final static String USER_PHONE_TEST1 = "13000000001";
    public final static String USER_PHONE_TEST2 = "13000000002";
    public final static String USER_ID_TEST1 = "user1";
    public final static String USER_ID_TEST2 = "user2";

    /**
     * Matches a whole plate: one listed character or a letter, one letter, an optional extra
     * character, four letters or digits, and a final letter, digit or listed character; for
     * example 京A12345 matches, with the optional slot empty and seven characters in all.
     */
    public final static String CAR_NUM_PATTERN= "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领A-Z]{1}[A-Z]{1}[警京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼]{0,1}[A-Z0-9]{4}[A-Z0-9挂学警港澳]{1}$";

}
