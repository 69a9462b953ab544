package com.selvevio.sdk.util;

/**
 * The date texts of DateFormatter under the name the cloud screens use.
 */
public class DateUtils extends DateFormatter {
}
