/*
 * Shared constants: date and time patterns, a fixed GMT+8 zone id, the UTF-8 charset name, test
 * account values, a plate pattern, app-scheme URLs and a notification key.
 */
package com.welvetec.xqx.sdk.common;

public class Constants {
    public static final String DATE_FORMAT_SECOND = "yyyy-MM-dd HH:mm:ss";

    public static final String DATE_FORMAT_MINUTE = "yyyy-MM-dd HH:mm";

    public static final String DATE_FORMAT_DAY = "yyyy-MM-dd";

    public static final String TIME_FORMAT_MINUTE = "HH:mm";

    public static final String TIME_ZONE_ID = "GMT+8";

    public static final String CHARSET_UTF8 = "UTF-8";

    public static final String DEFAULT_CODE = "0002";

    public static final String TEST_USER_ONE = "user1";

    public static final String TEST_USER_TWO = "user2";

    public static final String TEST_PHONE_ONE = "13000000001";

    public static final String TEST_PHONE_TWO = "13000000002";

    /**
     * Accepts seven or eight characters: a region character or letter, a letter, an optional
     * listed character, four letters or digits, then one letter, digit or listed character.
     */
    public static final String PLATE_NUMBER_REGEX = "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领A-Z]{1}[A-Z]{1}[警京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼]{0,1}[A-Z0-9]{4}[A-Z0-9挂学警港澳]{1}$";

    public static final String PLATE_PREFIX = "CP";

    public static final String LOADING_URL = "app://xqx/showloading";

    public static final String UPDATE_TITLE_URL = "app://xqx/updatetitle";

    public static final String NOTIFICATION_ID_KEY = "KEY_NOTIFICATION_ID";
}
