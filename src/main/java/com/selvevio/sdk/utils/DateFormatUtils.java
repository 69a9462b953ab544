package com.selvevio.sdk.utils;

/**
 * The date texts of com.selvevio.sdk.util.DateFormatUtils under this package's name.
 */
public class DateFormatUtils extends com.selvevio.sdk.util.DateFormatUtils {
}
