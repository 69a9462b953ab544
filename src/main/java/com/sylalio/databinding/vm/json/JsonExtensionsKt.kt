/*
 * Serializes values with the shared Gson; encryptJson encrypts that JSON's UTF-8 bytes, logging it
 * first when debug logging is enabled.
 */
package com.sylalio.databinding.vm.json

import android.util.Log
import com.sylalio.databinding.vm.crypto.AesCrypto

inline val <T> T.json: String get() = Json.helper.toJson(this)

fun <T> T.encryptJson(): String {
	if (Log.isLoggable("请求参数：", Log.DEBUG)) Log.e("请求参数：", Json.helper.toJson(this))
	return AesCrypto.encrypt(this.json
			.toByteArray())
}
