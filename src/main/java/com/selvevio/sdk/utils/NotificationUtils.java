package com.selvevio.sdk.utils;

/**
 * The notifications of NotificationUtil under the name the push and chat code uses.
 */
public class NotificationUtils extends NotificationUtil {
}
