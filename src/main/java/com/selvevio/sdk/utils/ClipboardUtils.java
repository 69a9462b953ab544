package com.selvevio.sdk.utils;

/**
 * The clipboard copy of com.selvevio.sdk.util.ClipboardUtils under the name some screens use.
 */
public class ClipboardUtils extends com.selvevio.sdk.util.ClipboardUtils {
}
