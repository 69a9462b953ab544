/*
 * Sends debug logs to android.util.Log only when GlobleConstant.DEBUG is true; the one-argument
 * form uses a fixed tag.
 */
package com.taldabex.community.global.utils;

import android.util.Log;

import com.taldabex.community.framework.application.GlobleConstant;

public class Debug {

	/**
	 * debug 用于发布时隐藏日志调试
	 */
	public static void d(String values) {
		if (GlobleConstant.DEBUG) {
			Log.d("SELVEVIO", values);
		}
	}

	/**
	 * debug 用于发布时隐藏日志调试
	 */
	public static void d(String tag, String values) {
		if (GlobleConstant.DEBUG) {
			Log.d(tag, values);
		}
	}
}
