package com.selvevio.sdk.utils;

/**
 * The date texts of DateFormatter under the name some lists use.
 */
public class TimeUtils extends com.selvevio.sdk.util.DateFormatter {
}
