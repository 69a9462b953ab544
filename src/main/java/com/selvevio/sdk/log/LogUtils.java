package com.selvevio.sdk.log;

/**
 * The debug log of Logger under the name some screens use.
 */
public class LogUtils extends com.selvevio.sdk.log.Logger {
}
