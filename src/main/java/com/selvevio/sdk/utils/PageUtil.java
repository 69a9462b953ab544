package com.selvevio.sdk.utils;

/**
 * The paging rules of com.selvevio.sdk.util.PageUtil under this package's name.
 */
public class PageUtil extends com.selvevio.sdk.util.PageUtil {
}
