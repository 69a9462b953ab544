package com.selvevio.sdk.utils;

/**
 * The paging rules of com.selvevio.sdk.util.PageUtil under the name some screens use.
 */
public class PageUtils extends com.selvevio.sdk.util.PageUtil {
}
