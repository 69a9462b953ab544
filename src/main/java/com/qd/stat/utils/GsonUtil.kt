/*
 * Shares one Gson instance that reads and writes only fields annotated with @Expose, so
 * unannotated fields are skipped in both directions.
 */
package com.qd.stat.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

private var gson: Gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()


fun <T> GsonToBean(gsonString: String, cls: Class<T>): T? {
    return gson.fromJson(gsonString, cls)
}


/**
 * JSON numbers come back as Double, so {"n":1} yields 1.0; null input yields null.
 */
fun GsonToMap(gsonString: String?): Map<String, Any>? {
    var map: Map<String, Any>? = null
    // 把json字符串转换成集合（Json中的数字会变成双精度浮点类型）
    val type =
        object : TypeToken<Map<String?, Any?>?>() {}.type
    map = gson.fromJson(gsonString, type)
    return map
}


fun GsonToString(`object`: Any?): String? {
    var gsonString: String? = null
    gsonString = gson.toJson(`object`)
    return gsonString
}
