/*
 * Pins the output of DateFormatter, DateUtils, DateUtil and PageUtil. The times are built in the
 * default time zone, which the formatted texts also appear to use, so the expected strings stay
 * the same wherever the test runs. The cases cover default and explicit patterns, creation times
 * relative to a fixed now, a countdown split into units, and page arithmetic for list paging.
 */
package com.selvevio.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selvevio.sdk.util.DateFormatter;
import com.selvevio.sdk.util.PageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;

/** The date texts and paging rules the list screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    /**
     * Clears the calendar first so milliseconds and leftover fields are zero, converts the 1-based
     * month to Calendar's 0-based one, and fixes the seconds at 5, which is why the pattern with
     * seconds shows :05.
     */
    private static long at(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hour, minute, 5);
        return c.getTimeInMillis();
    }

    @Test
    public void defaultPatternsAndAnEmptyPatternFallingBackToThem() {
        long t = at(2020, 3, 5, 9, 7);
        assertEquals("2020-03-05", DateFormatter.formatDate(new Date(t)));
        // A string of epoch milliseconds is accepted as well as a Date.
        assertEquals("2020-03-05", DateFormatter.formatDate(String.valueOf(t)));
        assertEquals("2020-03-05 09:07", DateUtils.formatDatetime(t));
        // An empty pattern gives the same text as the default pattern rather than an empty string.
        assertEquals("2020-03-05 09:07", DateUtil.formatDatetime(t, ""));
        assertEquals("2020/03/05", DateUtils.formatDatetime(t, "yyyy/MM/dd"));
        assertEquals("2020-03-05 09:07:05", DateUtils.mformatDatetime(new Date(t)));
        assertEquals("03/05", DateFormatter.formatDate(new Date(t), "MM/dd"));
        assertEquals(3, DateUtils.getMonth(t));
        assertEquals(5, DateUtils.getDay(t));
    }

    @Test
    public void createdAtReadsRelativeToNow() {
        // Now is passed in, so the text doesn't depend on the clock. Labels step from seconds to
        // minutes to whole hours the same day: 8:30 to 12:00 is 3.5 hours and reads as 3. Then
        // come yesterday with its time, month and day within the year, and the full date for an
        // earlier year.
        long now = at(2020, 3, 5, 12, 0);
        assertEquals("刚刚", DateUtils.getCreateAt(new Date(now - 30 * 1000L), now));
        assertEquals("5分钟前", DateUtils.getCreateAt(new Date(now - 5 * 60 * 1000L), now));
        assertEquals("3小时前", DateUtils.getCreateAt(new Date(at(2020, 3, 5, 8, 30)), now));
        assertEquals("昨天 23:10", DateUtils.getCreateAt(new Date(at(2020, 3, 4, 23, 10)), now));
        assertEquals("01-02", DateUtils.getCreateAt(new Date(at(2020, 1, 2, 8, 0)), now));
        assertEquals("2019-12-31", DateUtils.getCreateAt(new Date(at(2019, 12, 31, 8, 0)), now));
    }

    @Test
    public void countdownSplitsADurationIntoDaysHoursMinutesSeconds() {
        // One day, 2 hours, 3 minutes and 4 seconds is 93,784,000 ms; the countdown folds the day
        // into the hours, giving 26, and a negative duration shows as zero.
        long d = ((1 * 24 + 2) * 60 + 3) * 60 * 1000L + 4000;
        assertEquals(1, DateFormatter.getDays(d));
        assertEquals(2, DateFormatter.getHours(d));
        assertEquals(3, DateFormatter.getMinutes(d));
        assertEquals(4, DateFormatter.getSeconds(d));
        assertEquals("26:03:04", DateFormatter.formatCountdown(d));
        assertEquals("00:00:00", DateFormatter.formatCountdown(-5));
    }

    @Test
    public void pagingCountsWhetherAnotherPageRemains() {
        // With 10 per page, 21 items need 3 pages by rounding up, 20 fit in 2, and 0 items give 0;
        // page 2 of 21 items has one after it, page 2 of 20 does not, and counts above 99 show as
        // 99+.
        assertEquals(3, PageUtil.getPageCount(10, 21));
        assertEquals(2, PageUtil.getPageCount(10, 20));
        assertEquals(0, PageUtil.getPageCount(10, 0));
        assertTrue(PageUtil.hasMore(2, 10, 21));
        assertFalse(PageUtil.hasNextPage(2, 10, 20));
        assertTrue(PageUtil.isLastPage(3, 10, 21));
        assertEquals("99+", PageUtil.formatCount(100));
        assertEquals("99", PageUtil.formatCount(99));
    }
}
