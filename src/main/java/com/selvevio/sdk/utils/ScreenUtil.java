package com.selvevio.sdk.utils;

/**
 * The dp/px conversions of com.selvevio.sdk.util.DensityUtil under the name some screens use.
 */
public class ScreenUtil extends com.selvevio.sdk.util.DensityUtil {
}
