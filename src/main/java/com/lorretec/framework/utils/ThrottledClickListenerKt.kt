/*
 * Builds a ThrottledClickListener from any receiver, using the given interval and action.
 */
package com.lorretec.framework.utils

inline fun <reified T> T.createThrottledClickListener(interval: Long, noinline onClick: () -> Unit) = ThrottledClickListener(interval, onClick)
