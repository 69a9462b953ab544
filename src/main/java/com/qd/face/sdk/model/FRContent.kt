/*
 * Holds an integer result plus an untyped obj and list, both optional and defaulting to null.
 */
package com.qd.face.sdk.model

data class FRContent (
    val result: Int,
    val obj: Any? = null,
    val list: List<Any>? = null
)
