package com.selvevio.sdk.util;

/**
 * Paging arithmetic of the list screens. Page numbers start at 1; a page holds pageSize rows
 * and total is the number of rows on the server.
 */
public class PageUtil {

    /** Number of pages needed for total rows: 0 for no rows, 3 for 21 rows of 10. */
    public static int getPageCount(int pageSize, int total) {
        if (pageSize <= 0 || total <= 0) return 0;
        return (total + pageSize - 1) / pageSize;
    }

    /** Whether rows remain after page pageNo. */
    public static boolean hasMore(int pageNo, int pageSize, int total) {
        return (long) pageNo * pageSize < total;
    }

    public static boolean hasMorePage(int pageNo, int pageSize, int total) {
        return hasMore(pageNo, pageSize, total);
    }

    public static boolean hasMorePages(int pageNo, int pageSize, int total) {
        return hasMore(pageNo, pageSize, total);
    }

    public static boolean hasNextPage(int pageNo, int pageSize, int total) {
        return hasMore(pageNo, pageSize, total);
    }

    /** Whether page pageNo is the last one (or past it). */
    public static boolean isLastPage(int pageNo, int pageSize, int total) {
        return !hasMore(pageNo, pageSize, total);
    }

    /** The count as badge text: "99+" above 99. */
    public static String formatCount(int count) {
        return count > 99 ? "99+" : String.valueOf(count);
    }

    /** Whether the value equals one of the ids; false for null. */
    public static boolean contains(Integer value, int... ids) {
        if (value == null || ids == null) return false;
        for (int id : ids) {
            if (id == value) return true;
        }
        return false;
    }

    public static boolean isEqual(Integer value, int... ids) {
        return contains(value, ids);
    }
}
