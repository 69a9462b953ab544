package com.selvevio.sdk.util;

/**
 * The paging rules of PageUtil under the name some screens use.
 */
public class PageHelper extends com.selvevio.sdk.util.PageUtil {
}
