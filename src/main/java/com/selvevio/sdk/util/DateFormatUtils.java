package com.selvevio.sdk.util;

import java.util.Date;

/**
 * The date texts of DateFormatter under the name the newer screens use, with today's date.
 */
public class DateFormatUtils extends DateFormatter {

    /** Today as "yyyy-MM-dd". */
    public static String getDateString() {
        return formatDate(new Date());
    }
}
