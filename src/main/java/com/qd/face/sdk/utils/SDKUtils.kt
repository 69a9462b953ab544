/*
 * Provides lazily created shared helpers: one pretty-printing Gson, two Chinese-locale date
 * formats, JSON serialization, logged AES encryption of request objects, and a runner for calls on
 * the SDK's service.
 */
package com.qd.face.sdk.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.sylalio.databinding.vm.crypto.AesCrypto
import com.qd.face.sdk.TaldaBexFaceSDK
import com.qd.face.sdk.service.TaldaBexSDKService
import com.sylalio.databinding.vm.Response2
import java.text.SimpleDateFormat
import java.util.Locale

private val gsonHolder: Gson by lazy { GsonBuilder().setPrettyPrinting().create() }
fun getGson(): Gson {
    return gsonHolder
}

private val dateFormatHolder by lazy { SimpleDateFormat("MM月dd日", Locale.CHINA) }
val dateFormat: SimpleDateFormat
    get() = dateFormatHolder

/**
 * The two literals join into one pattern, so the year runs straight into the month with no
 * separator.
 */
private val datetimeFormatHolder by lazy { SimpleDateFormat("yyyy" + "MM月dd日HH:mm", Locale.CHINA) }
val datetimeFormat: SimpleDateFormat
    get() = datetimeFormatHolder


fun <T> toJsonString(json: T): String {
    return getGson().toJson(json)
}

@Throws(Exception::class)
fun <T> encryptJson(json: T): String {
    Logger.log("请求参数：", getGson().toJson(json))
    // The object is serialized twice, once for the log and once for encryption, and both times the
    // shared Gson writes pretty-printed JSON.
    return AesCrypto.encrypt(getGson().toJson(json).toByteArray())
}


/**
 * Runs the lambda with TaldaBexFaceSDK.mQDService as its receiver, so callers write requestService {
 * getFaceList(body) }.
 */
fun <T> requestService(request: TaldaBexSDKService.() -> Response2<T>): Response2<T> {
    return request(TaldaBexFaceSDK.mQDService)
}
