package com.selvevio.sdk.util;

/**
 * The clipboard copy of com.selvevio.sdk.util.ClipboardUtils under the name some screens use.
 */
public class ClipboardUtil extends com.selvevio.sdk.util.ClipboardUtils {
}
