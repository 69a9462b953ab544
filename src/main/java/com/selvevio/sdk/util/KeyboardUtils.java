package com.selvevio.sdk.util;

/**
 * The keyboard hiding of KeyboardUtil under the name some screens use.
 */
public class KeyboardUtils extends KeyboardUtil {
}
