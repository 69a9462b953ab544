package com.selvevio.sdk.util;

/**
 * The network checks of NetworkUtils2 under the name the settings screen uses.
 */
public class NetworkUtils extends com.selvevio.sdk.util.NetworkUtils2 {
}
