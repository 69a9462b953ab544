package com.selvevio.sdk.utils;

/**
 * The package facts of PackageUtil under the name the push settings use.
 */
public class PackageUtils extends com.selvevio.sdk.utils.PackageUtil {
}
